// Replacement for the cPlugin library (castro.base), written from wGrammar's calls: a JDBC
// connection with the database settings of the plug-in's config.yml.
package castro.base.data;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

import castro.base.plugin.CPlugin;

import org.yaml.snakeyaml.Yaml;

public class SQLBase {
	private final CPlugin plugin;
	private final Map<String, Object> config;
	private Connection conn;
	
	public SQLBase(CPlugin plugin) {
		this.plugin = plugin;
		try (Reader in = new FileReader(new File(plugin.getDataFolder(), "config.yml"))) {
			config = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/** Opens the connection again when it has closed. */
	public Connection getConn() throws SQLException {
		if (conn == null || conn.isClosed()) {
			String url = "jdbc:mariadb://"+config.get("host")+":"+config.get("port")+"/"+config.get("database");
			conn = DriverManager.getConnection(url, String.valueOf(config.get("user")), String.valueOf(config.get("password")));
		}
		return conn;
	}
	
	public void printErrors(SQLException e) {
		plugin.getServer().getConsoleSender().sendMessage("["+plugin.getName()+"] SQL error: "+e.getMessage());
	}
}

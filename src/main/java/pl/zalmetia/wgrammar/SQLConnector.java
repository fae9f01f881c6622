/*
 * Keeps the word list and per-player error counts in two tables, creating them on construction.
 * Each method prepares its own statement on getConn() and reports SQLException through
 * printErrors. On failure it falls back to false, 0, or an empty or partial map instead of
 * throwing.
 */
package pl.zalmetia.wgrammar;

import castro.base.data.SQLBase;
import castro.base.plugin.CPlugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class SQLConnector extends SQLBase {
	final String dict = "wgrammar_dictionary";
	final String stat = "wgrammar_stats";
	
	public SQLConnector(CPlugin plugin) {
		super(plugin);
		
		// The word table has no unique constraint on word, so one row per word rests on add
		// deleting before inserting; nick is unique in the stats table.
		try {
			Connection conn = getConn();
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE IF NOT EXISTS "+dict+" (id INT NOT NULL AUTO_INCREMENT, word TEXT NOT NULL, replacewith TEXT NOT NULL, PRIMARY KEY(id), UNIQUE(id)) ENGINE=MyIsam ");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS "+stat+" (id INT NOT NULL AUTO_INCREMENT, nick VARCHAR(16) NOT NULL, errors INT NOT NULL, PRIMARY KEY(id), UNIQUE(id), UNIQUE(nick)) ENGINE=MyIsam ");
			st.close();
		} catch (SQLException e) {
			printErrors(e);
		}
	}
	
	public void add(String toCorrect, String corrected) {
		String sql = "INSERT INTO "+dict+" (word, replacewith) values (?,?)";
		
		try {
			// Existing rows for the word are deleted first so the new replacement is the only one
			// stored; the check, the delete and the insert are separate statements.
			if (isWordDefined(toCorrect)) {
				this.remove(toCorrect);
			}
			
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setString(1, toCorrect);
			ps.setString(2, corrected);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			printErrors(e);
		}
	}
	
	public void remove(String toCorrect) {
		String sql = "DELETE FROM "+dict+" WHERE word = ?";
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setString(1, toCorrect);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			printErrors(e);
		}
	}
	
	public void addStat(String nick, int errors) {
		String sql = "UPDATE "+stat+" SET errors = errors+? where nick = ?";
		// A missing player gets a row with zero errors first, since the UPDATE alone changes
		// nothing when no row matches; e.g. a first message with two errors inserts 0, then adds
		// 2.
		if (!isPlayerInStat(nick)) {
			insertPlayer(nick);
		}
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setInt(1, errors);
			ps.setString(2, nick);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			printErrors(e);
		}
	}
		
	public boolean isWordDefined(String word) {
		String sql = "SELECT id from "+dict+" where word = ?";
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setString(1, word);
			ResultSet result = ps.executeQuery();
			// True when at least one row matches; an SQL error gives false, which makes add skip
			// the delete.
			boolean returned = result.next();
			ps.close();
			result.close();
			return returned;
		} catch (SQLException e) {
			printErrors(e);
		}
		return false;
	}
	
	public boolean isPlayerInStat(String nick) {
		String sql = "SELECT id from "+stat+" where nick = ?";
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setString(1, nick);
			ResultSet result = ps.executeQuery();
			boolean returned = result.next();
			ps.close();
			result.close();
			return returned;
		} catch (SQLException e) {
			printErrors(e);
		}
		return false;
	}
	
	public int errorsPerPlayer(String nick) {
		String sql = "SELECT errors from "+stat+" where nick = ?";
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setString(1, nick);
			ResultSet result = ps.executeQuery();
			// No row means the player has never been counted, reported as 0, the same value an SQL
			// error returns.
			if (!result.next()) {
				result.close();
				ps.close();
				return 0;
			}
			int returned = result.getInt(1);
			ps.close();
			result.close();
			return returned;
		} catch (SQLException e) {
			printErrors(e);
		}
		return 0;
	}
	
	public void insertPlayer(String nick) {
		String sql = "INSERT INTO "+stat+" (nick, errors) values (?,0)";
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ps.setString(1, nick);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			printErrors(e);
		}
	}
	
	public HashMap<String, String> getDictionary() {
		HashMap<String, String> dictionary = new HashMap<String, String>();
		String sql = "SELECT word, replacewith from "+dict;
		
		try {
			PreparedStatement ps = getConn().prepareStatement(sql);
			ResultSet result = ps.executeQuery();
			// Rows are read in the order returned; if a word has several rows, the last one read
			// wins.
			while (result.next()) {
				dictionary.put(result.getString(1), result.getString(2));
			}
			result.close();
			ps.close();
			return dictionary;
		} catch (SQLException e) {
			// On failure the rows read so far are still returned, so the plugin can start with a
			// partial or empty dictionary.
			printErrors(e);
		}
		return dictionary;
	}
}

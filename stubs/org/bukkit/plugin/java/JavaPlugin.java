// Stand-in for the Bukkit API (the host server is not rebuilt): only what wGrammar and the
// cPlugin replacement call.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	
	/** The server's part: called once, before onEnable. */
	public final void setup(Server server, String name) {
		this.server = server;
		this.name = name;
	}
	
	public final Server getServer() {
		return server;
	}
	
	public final String getName() {
		return name;
	}
	
	public final File getDataFolder() {
		return new File("plugins", name);
	}
	
	/**
	 * Abstract here; Bukkit's default does nothing.
	 */
	public abstract void onEnable();
	
	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

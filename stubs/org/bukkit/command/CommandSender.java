// Stand-in for the Bukkit API (the host server is not rebuilt): only what wGrammar calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	
	boolean hasPermission(String permission);
	
	String getName();
}

// Stand-in for the Bukkit API (the host server is not rebuilt): only what wGrammar calls.
package org.bukkit.command;

/**
 * Concrete here; Bukkit's Command is abstract.
 */
public class Command {
	private final String name;
	
	public Command(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}

// Stand-in for the Bukkit API (the host server is not rebuilt): only what wGrammar calls.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only three of Bukkit's colours exist here.
	 */
	BLUE('9'), GOLD('6'), WHITE('f');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00a7"+code;
	}
}

// Stand-in for the Bukkit API (the host server is not rebuilt): only what wGrammar calls.
package org.bukkit.event;

public interface Listener {
}

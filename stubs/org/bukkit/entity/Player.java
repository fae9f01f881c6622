// Stand-in for the Bukkit API (the host server is not rebuilt): only what wGrammar calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}

// Replacement for the cPlugin library (castro.base), written from wGrammar's calls.
package castro.base;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface GenericCommandMgr {
	boolean onCommand(CommandSender sender, Command cmd, String[] args);
}

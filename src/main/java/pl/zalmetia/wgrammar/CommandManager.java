/*
 * Routes the wgr command: the first argument picks add or remove on the plugin's DictMgr, which
 * receives the full argument array. Anything else, including no arguments at all, gets a usage
 * message.
 */
package pl.zalmetia.wgrammar;

import castro.base.GenericCommandMgr;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandManager implements GenericCommandMgr {
	Plugin plugin;
	
	public CommandManager(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		String cmdName = cmd.getName();
		
		if (cmdName.equalsIgnoreCase("wgr")) {
			if (args.length<1) {
				plugin.sendMessage(sender, "&c/wgr <add/remove> <word1> <word2> <word...>", false);
				return true;
			}
			
			if (args[0].equalsIgnoreCase("add")) {
				return plugin.dictMgr.add(sender, args);
			} else if (args[0].equalsIgnoreCase("remove")) {
				return plugin.dictMgr.remove(sender, args);
			} else {
				plugin.sendMessage(sender, "&c/wgr <add/remove> <word1> <word2> <word...>", false);
				return true;
			}
		}
		
		// Only the wgr name is handled; any other command name yields false.
		return false;
	}

}

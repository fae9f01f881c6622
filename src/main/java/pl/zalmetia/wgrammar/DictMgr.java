package pl.zalmetia.wgrammar;

import org.bukkit.command.CommandSender;

public class DictMgr {
	Plugin plugin;
	
	public DictMgr(Plugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Stores args[1], in lower case as chat looks it up, as the word to correct and the rest of
	 * the arguments, joined from index 2, as its replacement.
	 */
	public boolean add(CommandSender sender, String[] args) {
		// Callers without "aliquam.admin" get a message and true, so the dictionary is not
		// touched.
		if (!sender.hasPermission("aliquam.admin")) {
			plugin.sendMessage(sender, "&cNie masz uprawnien, aby to zrobic!", false);
			return true;
		} else {
			if (args.length<3) {
				plugin.sendMessage(sender, "&c/wgr add <word1> <word2> <word...>", false);
				return true;
			} else {
				// The in-memory map is updated first and takes effect in chat at once; the
				// database call then persists the entry.
				plugin.dictionary.put(args[1].toLowerCase(), Plugin.joinArgs(args, 2));
				plugin.sqlCnc.add(args[1].toLowerCase(), Plugin.joinArgs(args, 2));
				plugin.sendMessage(sender, "Sukces - teraz &6"+args[1]+"&f bedzie poprawiane na &6"+Plugin.joinArgs(args, 2)+"&f.");
				return true;
			}
		}
	}
	
	/**
	 * Removal uses args[1] in lower case, for both the map check and the database delete.
	 */
	public boolean remove(CommandSender sender, String[] args) {
		if (!sender.hasPermission("aliquam.admin")) {
			plugin.sendMessage(sender, "&cNie masz uprawnien, aby to zrobic!", false);
			return true;
		} else {
			if (args.length<2) {
				plugin.sendMessage(sender, "&c/wgr remove <word>", false);
				return true;
			} else {
				// The database is touched only when the map holds the key; otherwise the sender is
				// told the word is not in the dictionary.
				if (plugin.dictionary.containsKey(args[1].toLowerCase())) {
					plugin.dictionary.remove(args[1].toLowerCase());
					plugin.sqlCnc.remove(args[1].toLowerCase());
					plugin.sendMessage(sender, "Sukces - slowo &6"+args[1]+"&f nie bedzie juz poprawiane.");
					return true;
				} else {
					plugin.sendMessage(sender, "Slowo &6"+args[1]+"&f nie wystepuje w slowniku.");
					return true;
				}
			}
		}
	}
}

/*
 * Plugin entry point: getSettings registers the chat listener and the command manager. init opens
 * the SQL connector, builds DictMgr and loads the stored word list into the in-memory dictionary
 * that commands and chat share.
 */
package pl.zalmetia.wgrammar;

import castro.base.plugin.CPlugin;
import castro.base.plugin.CPluginSettings;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class Plugin extends CPlugin {
	DictMgr dictMgr;
	SQLConnector sqlCnc;
	/**
	 * A concurrent map because chat events read it asynchronously while commands change it; it
	 * starts empty so lookups never hit null.
	 */
	ConcurrentHashMap<String, String> dictionary = new ConcurrentHashMap<String, String>();
	
	public static Plugin instance;
	public ConsoleCommandSender console;
	public final String prefix = ChatColor.WHITE + "["+ChatColor.BLUE+"wGrammar"+ChatColor.WHITE+"] ";
	
	public void init() {
		instance = this;
		console = getServer().getConsoleSender();
		sqlCnc = new SQLConnector(this);
		dictMgr = new DictMgr(this);
		dictionary = new ConcurrentHashMap<String, String>(sqlCnc.getDictionary());
		
		console.sendMessage(prefix+"Ohaio gozaimasu! wGrammar is alive and kicking.");
		console.sendMessage(prefix+ChatColor.GOLD+dictionary.size()+ChatColor.WHITE+" words loaded to dictionary.");
	}
	
	protected CPluginSettings getSettings() {
		instance = this;

		CPluginSettings settings = new CPluginSettings();

		settings.useConfig = true;

		settings.listeners.add(new EventListener(this));
		
		settings.commandMgr = new CommandManager(this);

		return settings;
	}
	
}

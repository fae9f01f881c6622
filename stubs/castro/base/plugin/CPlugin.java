// Replacement for the cPlugin library (castro.base), written from wGrammar's calls.
package castro.base.plugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CPlugin extends JavaPlugin {
	private CPluginSettings settings;
	
	protected abstract CPluginSettings getSettings();
	
	public abstract void init();
	
	@Override
	public void onEnable() {
		settings = getSettings();
		if (settings.useConfig) {
			File config = new File(getDataFolder(), "config.yml");
			try {
				if (!config.exists()) {
					getDataFolder().mkdirs();
					Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		for (Listener listener : settings.listeners) {
			getServer().registerEvents(listener);
		}
		init();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return settings.commandMgr.onCommand(sender, command, args);
	}
	
	/** Turns '&' colour codes into '\u00a7' codes; prefixed puts "[name] " first. */
	public void sendMessage(CommandSender sender, String message, boolean prefixed) {
		sender.sendMessage(((prefixed ? "&f[&9"+getName()+"&f] " : "")+message).replaceAll("&([0-9a-fk-or])", "\u00a7$1"));
	}
	
	public void sendMessage(CommandSender sender, String message) {
		sendMessage(sender, message, true);
	}
	
	public static String joinArgs(String[] args, int from) {
		return String.join(" ", Arrays.copyOfRange(args, from, args.length));
	}
}

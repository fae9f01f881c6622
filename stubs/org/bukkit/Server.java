// Stand-in for the Bukkit server (the host is not rebuilt) and the start class: it does the
// server's part for the plug-in that plugin.yml names, with lines from standard input.
//   NICK: text      player NICK chats
//   NICK: /cmd ...  player NICK runs a command (players hold no permission)
//   cmd ...         the console runs a command (it holds every permission)
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in from plugin.yml, turns each input line into a chat event or a command, and
 * prints the replies to standard output.
 */
public class Server {
	private final Sender console = new Sender("CONSOLE", true);
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;
	
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.run(line);
		}
	}
	
	/** Loads the plug-in that plugin.yml names and enables it. */
	@SuppressWarnings("unchecked")
	public Server() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setup(this, (String) description.get("name"));
		plugin.onEnable();
	}
	
	public void run(String line) throws Exception {
		int colon = line.indexOf(": ");
		if (colon > 0 && line.indexOf(' ') == colon+1) {
			Sender player = new Sender(line.substring(0, colon), false);
			String text = line.substring(colon+2);
			if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				callEvent(event);
				System.out.println("<"+player.getName()+"> "+event.getMessage());
			}
		} else if (!line.isBlank()) {
			dispatch(console, line.startsWith("/") ? line.substring(1) : line);
		}
	}
	
	private void dispatch(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		if (commands.containsKey(words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
	}
	
	private void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in registration and reflection order, with no sorting by priority,
				// unlike Bukkit, which calls listeners by EventPriority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
	
	public void registerEvents(Listener listener) {
		listeners.add(listener);
	}
	
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
	
	private static class Sender implements Player, ConsoleCommandSender {
		private final String name;
		private final boolean isConsole;
		
		Sender(String name, boolean isConsole) {
			this.name = name;
			this.isConsole = isConsole;
		}
		
		public void sendMessage(String message) {
			System.out.println((isConsole ? "" : "[to "+name+"] ")+message);
		}
		
		public boolean hasPermission(String permission) {
			// Players never hold a permission here, unlike Bukkit, where operators and permission
			// grants can give them one.
			return isConsole;
		}
		
		public String getName() {
			return name;
		}
	}
}

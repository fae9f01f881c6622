/*
 * Corrects chat words against the shared dictionary. Each space-separated word is looked up in
 * lower case and swapped for its replacement, and the player is told about it. The number of swaps
 * is added to the player's stored error count.
 */
package pl.zalmetia.wgrammar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventListener implements Listener {
	Plugin plugin;
	
	public EventListener(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent event) {
		String message = event.getMessage();
		String[] words = message.split(" ");
		message = "";
		boolean replaced = false;
		int errors = 0;
		
		for (String w : words) {
			String correct = plugin.dictionary.get(w.toLowerCase());
			
			if (correct != null) {
				message = message+correct+" ";
				replaced = true;
				errors++;
				plugin.sendMessage(event.getPlayer(), "&cZle!&f Wyraz &6\""+w.toLowerCase()+"\"&f poprawnie pisze sie: &6\""+correct+"\"&f!");
				continue;
			}
			
			message = message+w+" ";
		}
		
		if (replaced) {
			// The rebuilt text keeps a trailing space and is lower-cased as a whole, e.g. "Hi Teh"
			// with teh mapped to the becomes "hi the ".
			event.setMessage(message.toLowerCase());
		}
		
		if (errors > 0) {
			plugin.sqlCnc.addStat(event.getPlayer().getName(), errors);
		}
		
	}
}

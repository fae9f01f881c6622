// Replacement for the cPlugin library (castro.base), written from wGrammar's calls.
package castro.base.plugin;

import java.util.ArrayList;
import java.util.List;

import castro.base.GenericCommandMgr;

import org.bukkit.event.Listener;

public class CPluginSettings {
	/** Saves the bundled config.yml into the data folder unless one is there. */
	public boolean useConfig;
	public List<Listener> listeners = new ArrayList<Listener>();
	public GenericCommandMgr commandMgr;
}

/*
 * Treats any command typed while the player's editor menu waits for input as that input. The
 * command is cancelled, and its text is handed straight to the menu's input GUI without
 * scheduling.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreprocessListener implements Listener {
	SpecializedCrates plugin;

	public CommandPreprocessListener(SpecializedCrates p) {
		this.plugin = p;
	}

	/** A command typed by a player whose editor menu waits for input (a reward command, say) is the answer to the menu,
	 * without its leading "/", and is not run */
	@EventHandler
	public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
		IGCMenu menu = PlayerManager.get(plugin, event.getPlayer()).getOpenMenu();
		if (menu == null || !menu.hasInputMenu()) return;
		event.setCancelled(true);
		// The event's message includes the leading slash, so substring(1) strips it: for "/give
		// %player% diamond" the menu receives "give %player% diamond".
		menu.getInputMenu().getInputMenuGUI().onInputReceived(menu, event.getMessage().substring(1));
	}
}

/*
 * Routes a chat line to the editor menu that is waiting for typed input and cancels the message so
 * it is not broadcast. The text goes to the menu's input GUI one tick later. Chat from players
 * without such a menu passes through untouched.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	SpecializedCrates plugin;

	public ChatListener(SpecializedCrates p) {
		this.plugin = p;
	}

	/** A chat line of a player whose editor menu waits for input is the answer to the menu, not a chat message */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		IGCMenu menu = PlayerManager.get(plugin, event.getPlayer()).getOpenMenu();
		if (menu == null || !menu.hasInputMenu()) return;
		event.setCancelled(true);
		// The text is read before scheduling, so the task keeps the message as it was when the
		// event fired.
		String input = event.getMessage();
		// The menu is handled on the server thread
		Bukkit.getScheduler().runTask(plugin, () -> menu.getInputMenu().getInputMenuGUI().onInputReceived(menu, input));
	}
}

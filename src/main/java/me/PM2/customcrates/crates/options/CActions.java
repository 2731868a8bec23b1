package me.PM2.customcrates.crates.options;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** The actions run for a player who opens a crate, listed under "actions" in the crate's settings file.
 * Each line is "[MESSAGE] text" (to the player), "[BROADCAST] text" (to everyone) or "[COMMAND] command"
 * (run by the console); "%player%" stands for the player's name. */
public class CActions extends CSetting {

	/** The action lines */
	private final List<String> actions = new ArrayList<>();

	/** @param crate The crate owning the actions */
	public CActions(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		actions.clear();
		actions.addAll(getCrateSettings().getFileConfiguration().getStringList("actions"));
	}

	@Override
	public void save() {
		getCrateSettings().getFileConfiguration().set("actions", actions);
	}

	/** @return The action lines */
	public List<String> getActions() {
		return actions;
	}

	/** Runs the actions for a player
	 * 
	 * @param player The player who opened the crate
	 * @param broadcast True if the broadcast lines are sent too */
	public void run(Player player, boolean broadcast) {
		for (String line : actions) {
			String text = line.replace("%player%", player.getName());
			if (text.startsWith("[MESSAGE]")) {
				player.sendMessage(ChatUtils.colorize(text.substring("[MESSAGE]".length()).trim()));
			} else if (text.startsWith("[BROADCAST]")) {
				if (broadcast) Bukkit.broadcastMessage(ChatUtils.colorize(text.substring("[BROADCAST]".length()).trim()));
			} else if (text.startsWith("[COMMAND]")) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), text.substring("[COMMAND]".length()).trim());
			}
		}
	}
}

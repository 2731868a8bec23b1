/*
 * Loads, saves and runs a crate's opening actions: load copies the "actions" list from the
 * settings file, save writes that same list back, and run walks it in order for one player, acting
 * on each line's tag. Title and subtitle lines gather into one shared effect sent after the loop,
 * while each action bar line builds and sends its own effect at once.
 */
package me.PM2.customcrates.crates.options;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.options.actions.ActionEffect;
import me.PM2.customcrates.crates.options.actions.BukkitActionEffect;
import me.PM2.customcrates.crates.options.actions.NMSActionEffect;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** The actions run for a player who opens a crate, listed under "actions" in the crate's settings file.
 * Each line is "[MESSAGE] text" (to the player), "[BROADCAST] text" (to everyone), "[COMMAND] command"
 * (run by the console), "[TITLE] text" and "[SUBTITLE] text" (one title, shown once all lines ran) or
 * "[ACTIONBAR] text"; "%player%" stands for the player's name. */
public class CActions extends CSetting {

	/** The action lines */
	private final List<String> actions = new ArrayList<>();

	/** @param crate The crate owning the actions */
	public CActions(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		// Cleared first so a reload replaces the lines rather than adding to them.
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
		ActionEffect title = null;
		for (String line : actions) {
			// The placeholder is replaced before the tag test; a line with no known tag is skipped
			// without any message.
			String text = line.replace("%player%", player.getName());
			if (text.startsWith("[MESSAGE]")) {
				player.sendMessage(ChatUtils.colorize(text.substring("[MESSAGE]".length()).trim()));
			} else if (text.startsWith("[BROADCAST]")) {
				if (broadcast) Bukkit.broadcastMessage(ChatUtils.colorize(text.substring("[BROADCAST]".length()).trim()));
			} else if (text.startsWith("[COMMAND]")) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), text.substring("[COMMAND]".length()).trim());
			} else if (text.startsWith("[TITLE]") || text.startsWith("[SUBTITLE]")) {
				// The first title or subtitle line creates the effect and later ones set text on
				// that same effect, so with two "[TITLE]" lines the last one wins.
				if (title == null) {
					title = createEffect();
					title.prepareTitle();
				}
				if (text.startsWith("[TITLE]")) title.setTitle(ChatUtils.colorize(text.substring("[TITLE]".length()).trim()));
				else title.setSubtitle(ChatUtils.colorize(text.substring("[SUBTITLE]".length()).trim()));
			} else if (text.startsWith("[ACTIONBAR]")) {
				createEffect().createActionBar().sendActionBar(player, ChatUtils.colorize(text.substring("[ACTIONBAR]".length()).trim()));
			}
		}
		// Sent only after every line ran, so the messages and commands of this loop are sent
		// before the title.
		if (title != null) title.sendTo(player);
	}

	/** @return The title and action bar support for the server's version: Bukkit's own from 1.11 on */
	private ActionEffect createEffect() {
		// Chosen anew on each call, so every action bar line gets a new effect object.
		return VersionUtils.Version.v1_11.isServerVersionOrLater() ? new BukkitActionEffect(plugin) : new NMSActionEffect(plugin);
	}
}

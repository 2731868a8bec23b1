/*
 * Looks up the named crate and opens its reward menu for the player. A hidden crate, or one the
 * player lacks permission for, is answered as if it did not exist.
 */
package me.PM2.customcrates.commands;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;

import org.bukkit.entity.Player;

/** The plugin's rewards command: shows the player the rewards of the crate named by the first argument */
public class CommandRewards extends Commands {

	public CommandRewards(SpecializedCrates plugin) {
		super(plugin);
	}

	@Override
	public boolean run() {
		if (!canExecute(false, false)) return true;
		if (args.length == 0) {
			sendError("Name a crate: /" + label + " <crate>");
			return true;
		}
		// exists is checked first because getCrate would load and register a new crate for an
		// unknown name; the later cast to Player holds because canExecute(false, false) already
		// turned away other senders.
		Crate crate = Crate.exists(args[0]) ? Crate.getCrate(plugin, args[0]) : null;
		// As in the command's tab completion, hidden crates and crates the player may not open are left out
		if (crate == null || crate.isHidden() || !sender.hasPermission(crate.getSettings().getPermission())
				&& !crate.getSettings().getPermission().equalsIgnoreCase("none")) {
			sendError(args[0] + " is not a crate.");
			return true;
		}
		// A multi-crate has no reward menu
		if (crate.getSettings().getRewardDisplayer() != null) crate.getSettings().getRewardDisplayer().display((Player) sender);
		return true;
	}
}

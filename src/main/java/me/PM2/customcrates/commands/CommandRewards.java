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
		if (!Crate.exists(args[0])) {
			sendError(args[0] + " is not a crate.");
			return true;
		}
		Crate crate = Crate.getCrate(plugin, args[0]);
		crate.getSettings().getRewardDisplayer().display((Player) sender);
		return true;
	}
}

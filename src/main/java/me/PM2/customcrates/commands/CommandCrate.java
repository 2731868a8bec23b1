/*
 * Dispatches the crate command: with no arguments it shows help page 1; otherwise the first
 * sub-command whose matches accepts args[0] runs, and an unknown name gets an error. The list
 * built in the constructor fixes the order for both matching and the help listing. The key command
 * and the help pages read that list through getCommands.
 */
package me.PM2.customcrates.commands;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.sub.Debug;
import me.PM2.customcrates.commands.sub.DelAllCrateType;
import me.PM2.customcrates.commands.sub.DeleteCrate;
import me.PM2.customcrates.commands.sub.Edit;
import me.PM2.customcrates.commands.sub.Errors;
import me.PM2.customcrates.commands.sub.ForceOpen;
import me.PM2.customcrates.commands.sub.Help;
import me.PM2.customcrates.commands.sub.Info;
import me.PM2.customcrates.commands.sub.SubCommand;
import me.PM2.customcrates.commands.sub.ToggleParticles;
import me.PM2.customcrates.commands.sub.VirtualCrates;

/** The plugin's crate command: runs the sub-command whose name or alias is the first argument */
public class CommandCrate extends Commands {

	/** The sub-commands, in the order they are listed */
	private final List<SubCommand> commands = new ArrayList<>();

	public CommandCrate(SpecializedCrates plugin) {
		super(plugin);
		commands.add(new Debug());
		commands.add(new DelAllCrateType());
		commands.add(new DeleteCrate());
		commands.add(new Edit());
		commands.add(new Errors());
		commands.add(new ForceOpen());
		commands.add(new Help());
		commands.add(new Info());
		commands.add(new ToggleParticles());
		commands.add(new VirtualCrates());
	}

	@Override
	public boolean run() {
		if (args.length == 0) {
			showHelp(1);
			return true;
		}
		for (SubCommand command : commands) {
			// The first match wins, so list order decides between sub-commands that accept the
			// same word.
			if (command.matches(args[0])) {
				// When validateArgs rejects the arguments nothing runs, yet true is still
				// returned, so Bukkit shows no usage.
				if (command.validateArgs(sender, args)) command.execute(plugin, this, args);
				return true;
			}
		}
		sendError(args[0] + " is not a sub-command of /" + label + ".");
		return true;
	}

	/** @return The sub-commands, in the order they are listed */
	public List<SubCommand> getCommands() {
		return commands;
	}
}

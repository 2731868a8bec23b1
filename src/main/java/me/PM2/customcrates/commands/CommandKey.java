/*
 * Runs the VirtualCrates sub-command found in the crate command's list, passing this command so
 * replies go to this sender; validateArgs is not called and the result is always true.
 */
package me.PM2.customcrates.commands;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.sub.SubCommand;
import me.PM2.customcrates.commands.sub.VirtualCrates;

/** The plugin's key command: opens the player's virtual crates (their keys) like the crate command's virtual crates sub-command */
public class CommandKey extends Commands {

	public CommandKey(SpecializedCrates plugin) {
		super(plugin);
	}

	@Override
	public boolean run() {
		for (SubCommand command : plugin.getCrateCommand().getCommands()) {
			if (command instanceof VirtualCrates) {
				command.execute(plugin, this, args);
				return true;
			}
		}
		return true;
	}
}

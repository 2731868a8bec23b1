/*
 * Base executor for the plugin's commands: onCommand stores the sender, label and arguments in
 * fields and then calls run, which subclasses implement against those fields. Sub-commands receive
 * the command object and reply through its send methods. Those methods prefix a colour code and
 * pass the text to ChatUtils.sendFormatted. The fields are overwritten on every call, so they only
 * describe the command being run.
 */
package me.PM2.customcrates.commands;

import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.sub.SubCommand;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Base of the plugin's commands: keeps the sender, label and arguments of the command being run
 * and answers the sender. Sub-commands are handed the command running them. */
public abstract class Commands implements CommandExecutor {

	/** The number of sub-commands listed on one help page */
	private static final int HELP_PAGE_SIZE = 8;

	protected final SpecializedCrates plugin;
	/** The sender of the command being run */
	protected CommandSender sender;
	/** The label the command was run with */
	protected String label;
	/** The arguments of the command being run */
	protected String[] args;

	public Commands(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		this.sender = sender;
		this.label = label;
		this.args = args;
		return run();
	}

	/** Runs the command with the sender, label and arguments just stored
	 * 
	 * @return False to have the command's usage shown */
	public abstract boolean run();

	/** Checks that the sender may run a command
	 * 
	 * @param allowConsole True if senders other than players may run it
	 * @param checkPermissions True if the sender must hold one of the permissions
	 * @param permissions The permissions, any one of which allows the command
	 * @return True if the sender may run it; the sender is told otherwise */
	public boolean canExecute(boolean allowConsole, boolean checkPermissions, String... permissions) {
		// A sender that is not a player is rejected first when consoles aren't allowed, before any
		// permission is looked at.
		if (!allowConsole && !(sender instanceof Player)) {
			sendError("This command can only be used by a player.");
			return false;
		}
		// With checking on and no permissions given, the loop runs zero times and the sender is
		// always refused.
		if (!checkPermissions) return true;
		for (String permission : permissions) {
			if (sender.hasPermission(permission)) return true;
		}
		sendError("You do not have permission to use this command.");
		return false;
	}

	/** Lists the crate command's sub-commands, one page of them
	 * 
	 * @param page The page to show, starting at 1 */
	public void showHelp(int page) {
		List<SubCommand> commands = plugin.getCrateCommand().getCommands();
		// Ceiling division: 10 sub-commands at 8 per page give (10 + 7) / 8 = 2 pages.
		int pages = (commands.size() + HELP_PAGE_SIZE - 1) / HELP_PAGE_SIZE;
		// Page 0 or a page past the last is answered with an error; with no sub-commands pages is
		// 0, so every page fails.
		if (page < 1 || page > pages) {
			sendError("Page " + page + " does not exist, there are " + pages + " pages.");
			return;
		}
		sendMessage("&8----- &6Help &7(page " + page + "/" + pages + ") &8-----");
		// Page 2 of 10 lists indices 8 and 9; min keeps the last page from running past the list.
		int end = Math.min(commands.size(), page * HELP_PAGE_SIZE);
		for (int i = (page - 1) * HELP_PAGE_SIZE; i < end; i++) {
			SubCommand command = commands.get(i);
			// A sub-command without usage text is listed by its name alone.
			String usage = command.getUsage().isEmpty() ? "" : " &8- &7" + command.getUsage();
			sendMessage("&e/" + label + " " + command.getName() + usage);
		}
	}

	/** @param message The message sent to the sender, colour codes translated */
	public void sendMessage(String message) {
		ChatUtils.sendFormatted(sender, message);
	}

	/** @param message The error sent to the sender */
	public void sendError(String message) {
		sendMessage("&c" + message);
	}

	/** @param message The success message sent to the sender */
	public void sendSuccess(String message) {
		sendMessage("&a" + message);
	}

	/** @param message The information sent to the sender */
	public void sendInfo(String message) {
		sendMessage("&e" + message);
	}

	/** @return The sender of the command being run */
	public CommandSender getSender() {
		return sender;
	}
}

// Stand-in for the Bukkit API's org.bukkit.command.CommandExecutor (the Minecraft server supplies the real one).
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

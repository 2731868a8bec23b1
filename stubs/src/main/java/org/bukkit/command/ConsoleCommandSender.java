// Stand-in for the Bukkit API's org.bukkit.command.ConsoleCommandSender (the Minecraft server supplies the real one).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}

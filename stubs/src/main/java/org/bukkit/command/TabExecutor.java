// Stand-in for the Bukkit API's org.bukkit.command.TabExecutor (the Minecraft server supplies the real one).
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}

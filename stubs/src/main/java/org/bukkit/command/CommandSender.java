// Stand-in for the Bukkit API's org.bukkit.command.CommandSender (the Minecraft server supplies the real one).
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {

    void sendMessage(String message);
}

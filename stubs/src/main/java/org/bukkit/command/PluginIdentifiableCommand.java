// Stand-in for the Bukkit API's org.bukkit.command.PluginIdentifiableCommand (the Minecraft server supplies the real one).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public interface PluginIdentifiableCommand {

    Plugin getPlugin();
}

// Stand-in for the Bukkit API's org.bukkit.plugin.Plugin (the Minecraft server supplies the real one).
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.TabExecutor;

public interface Plugin extends TabExecutor {

    PluginDescriptionFile getDescription();

    PluginLoader getPluginLoader();

    Server getServer();

    boolean isEnabled();

    void onDisable();

    void onEnable();

    Logger getLogger();

    String getName();
}

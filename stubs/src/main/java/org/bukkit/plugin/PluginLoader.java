// Stand-in for the Bukkit API's org.bukkit.plugin.PluginLoader (the Minecraft server supplies the real one).
package org.bukkit.plugin;

public interface PluginLoader {

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}

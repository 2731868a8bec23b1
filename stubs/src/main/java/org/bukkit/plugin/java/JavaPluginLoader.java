// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPluginLoader (the Minecraft server supplies the real one).
package org.bukkit.plugin.java;

import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

/** Turns Java plug-ins on and off */
public final class JavaPluginLoader implements PluginLoader {
    private final Server server;

    public JavaPluginLoader(Server instance) {
        this.server = instance;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        // There is no instanceof check here, in either method: Bukkit rejects a plug-in that is
        // not a JavaPlugin with IllegalArgumentException, while here the later cast throws
        // ClassCastException.
        if (plugin.isEnabled()) return;
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        JavaPlugin jPlugin = (JavaPlugin) plugin;
        try {
            jPlugin.setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
        server.getPluginManager().callEvent(new PluginEnableEvent(plugin));
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        server.getPluginManager().callEvent(new PluginDisableEvent(plugin));
        JavaPlugin jPlugin = (JavaPlugin) plugin;
        try {
            jPlugin.setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
    }
}

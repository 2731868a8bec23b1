// Stand-in for the Bukkit API's org.bukkit.plugin.java.PluginClassLoader (the Minecraft server supplies the real one).
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/** Loads a plug-in's classes from its jar and hands the plug-in its description, folder and jar when it is made */
public class PluginClassLoader extends URLClassLoader {
    private final PluginLoader loader;
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File file;
    private JavaPlugin plugin;

    /**
     * Unlike Bukkit's, this constructor does not load and instantiate the description's main
     * class, so no plug-in exists until a JavaPlugin subclass is built through this loader.
     */
    public PluginClassLoader(ClassLoader parent, PluginLoader loader, Server server, PluginDescriptionFile description,
            File dataFolder, File file) throws MalformedURLException {
        super(new URL[] { file.toURI().toURL() }, parent);
        this.loader = loader;
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
    }

    synchronized void initialize(JavaPlugin javaPlugin) {
        if (plugin != null) throw new IllegalArgumentException("Plugin already initialized!");
        plugin = javaPlugin;
        javaPlugin.init(loader, server, description, dataFolder, file, this);
    }
}

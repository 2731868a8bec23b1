// Stand-in for the Bukkit API's org.bukkit.configuration.ConfigurationOptions (the Minecraft server supplies the real one).
package org.bukkit.configuration;

public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults = false;

    protected ConfigurationOptions(Configuration configuration) {
    }

    public char pathSeparator() {
        return pathSeparator;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }
}

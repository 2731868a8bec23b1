// Stand-in for the Bukkit API's org.bukkit.configuration.MemoryConfiguration (the Minecraft server supplies the real one).
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;

    public MemoryConfiguration() {
    }

    public void setDefaults(Configuration defaults) {
        // Null is accepted here; Bukkit throws IllegalArgumentException for null defaults.
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }

    @Override
    public ConfigurationSection getParent() {
        return null;
    }

}

// Stand-in for the Bukkit API's org.bukkit.configuration.Configuration (the Minecraft server supplies the real one).
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

    Configuration getDefaults();
}

// Stand-in for the Bukkit API's org.bukkit.plugin.ServicePriority (the Minecraft server supplies the real one).
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}

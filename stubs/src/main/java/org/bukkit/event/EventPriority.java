// Stand-in for the Bukkit API's org.bukkit.event.EventPriority (the Minecraft server supplies the real one).
package org.bukkit.event;

/**
 * Only NORMAL exists here; Bukkit also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
 */
public enum EventPriority {
    NORMAL;
}

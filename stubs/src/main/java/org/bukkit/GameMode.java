// Stand-in for the Bukkit API's org.bukkit.GameMode (the Minecraft server supplies the real one).
package org.bukkit;

/**
 * Only two of Bukkit's game modes are declared here.
 */
public enum GameMode {
    CREATIVE,
    SPECTATOR;
}

// Stand-in for the Bukkit API's org.bukkit.Bukkit (the Minecraft server supplies the real one).
package org.bukkit;

public final class Bukkit {
    public static String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }
}

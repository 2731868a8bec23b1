// Stand-in for the Bukkit API's org.bukkit.event.Listener (the Minecraft server supplies the real one).
package org.bukkit.event;

public interface Listener {
}

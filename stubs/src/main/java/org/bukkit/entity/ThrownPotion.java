// Stand-in for the Bukkit API's org.bukkit.entity.ThrownPotion (the Minecraft server supplies the real one).
package org.bukkit.entity;

/** A thrown potion: only the type, which XPotion's methods name */
public interface ThrownPotion {
}

// Stand-in for the Bukkit API's org.bukkit.entity.Projectile (the Minecraft server supplies the real one).
package org.bukkit.entity;

public interface Projectile extends Entity {
}

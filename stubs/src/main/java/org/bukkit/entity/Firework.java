// Stand-in for the Bukkit API's org.bukkit.entity.Firework (the Minecraft server supplies the real one).
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {

    FireworkMeta getFireworkMeta();

    void setFireworkMeta(FireworkMeta meta);
}

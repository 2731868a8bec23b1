// Stand-in for the Bukkit API's org.bukkit.entity.Item (the Minecraft server supplies the real one).
package org.bukkit.entity;

public interface Item extends Entity {

    void setPickupDelay(int delay);
}

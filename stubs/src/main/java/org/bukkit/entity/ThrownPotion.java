// Stand-in for the Bukkit API's org.bukkit.entity.ThrownPotion (the Minecraft server supplies the real one).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ThrownPotion extends Projectile {

    void setItem(ItemStack item);
}

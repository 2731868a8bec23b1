// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory (the Minecraft server supplies the real one).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void clear();

    InventoryType getType();
}

// Stand-in for the Bukkit API's org.bukkit.inventory.InventoryView (the Minecraft server supplies the real one).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** The two inventories a player sees when an inventory is open */
public abstract class InventoryView {

    public abstract Inventory getTopInventory();

    public abstract HumanEntity getPlayer();
}

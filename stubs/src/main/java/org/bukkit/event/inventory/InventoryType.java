// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryType (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST;
}

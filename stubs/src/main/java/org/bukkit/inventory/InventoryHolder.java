// Stand-in for the Bukkit API's org.bukkit.inventory.InventoryHolder (the Minecraft server supplies the real one).
package org.bukkit.inventory;

public interface InventoryHolder {
}

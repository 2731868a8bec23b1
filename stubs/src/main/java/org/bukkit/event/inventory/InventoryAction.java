// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryAction (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

public enum InventoryAction {
    MOVE_TO_OTHER_INVENTORY,
    COLLECT_TO_CURSOR;
}

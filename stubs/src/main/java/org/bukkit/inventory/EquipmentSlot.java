// Stand-in for the Bukkit API's org.bukkit.inventory.EquipmentSlot (the Minecraft server supplies the real one).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}

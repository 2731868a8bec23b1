// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory (the Minecraft server supplies the real one).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    ItemStack getItemInMainHand();
}

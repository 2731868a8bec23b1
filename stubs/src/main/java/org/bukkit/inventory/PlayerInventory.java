// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory (the Minecraft server supplies the real one).
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory extends Inventory {

    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

    ItemStack getItemInMainHand();
}

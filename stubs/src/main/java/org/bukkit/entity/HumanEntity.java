// Stand-in for the Bukkit API's org.bukkit.entity.HumanEntity (the Minecraft server supplies the real one).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {

    PlayerInventory getInventory();

    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    /** @deprecated Players can hold items in both hands */
    @Deprecated
    ItemStack getItemInHand();

    @Deprecated
    void setItemInHand(ItemStack item);

    /** @return The item held on the cursor in an open inventory */
    ItemStack getItemOnCursor();

    GameMode getGameMode();
}

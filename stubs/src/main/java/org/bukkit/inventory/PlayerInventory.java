// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory (the Minecraft server supplies the real one).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {

    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    ItemStack getItemInOffHand();

    /** @deprecated Players can hold items in both hands */
    @Deprecated
    ItemStack getItemInHand();

    @Deprecated
    void setItemInHand(ItemStack stack);

    int getHeldItemSlot();

    @Override
    HumanEntity getHolder();
}

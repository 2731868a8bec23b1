/*
 * Wraps one Bukkit inventory, made once in the constructor. The setItem calls fill it and return
 * the builder so they chain, build and getInventory hand out that same inventory, and open shows
 * it to the player given at construction. Because nothing is copied, items set after build or open
 * still land in the inventory those calls returned or showed.
 */
package me.PM2.customcrates.interfaces;

import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Builds a chest inventory of a given size and title for a player */
public class InventoryBuilder {
    Player player;
    Inventory inventory;
    String name;
    int id;

    /**
     * Constructs a new InventoryBuilder
     * @param player Player the inventory is shown to
     * @param size Inventory size, a multiple of 9
     * @param name Inventory title
     */
    public InventoryBuilder(Player player, int size, String name) {
        this(player, size, name, 0);
    }

    /**
     * Constructs a new InventoryBuilder
     * @param player Player the inventory is shown to
     * @param size Inventory size, a multiple of 9
     * @param name Inventory title
     * @param id Inventory ID
     */
    public InventoryBuilder(Player player, int size, String name, int id) {
        this.player = player;
        this.name = name;
        this.id = id;
        // The null holder means no block or entity owns the inventory; the size goes straight to
        // Bukkit, which rejects sizes that are not a multiple of 9.
        this.inventory = Bukkit.createInventory(null, size, name);
    }

    /**
     * Puts an item in a slot
     * @param slot Inventory slot
     * @param builder Item to put there
     * @return This InventoryBuilder
     */
    public InventoryBuilder setItem(int slot, ItemBuilder builder) {
        inventory.setItem(slot, builder.getItemStack());
        return this;
    }

    /**
     * Puts an item in a slot
     * @param slot Inventory slot
     * @param item Item to put there
     * @return This InventoryBuilder
     */
    public InventoryBuilder setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
        return this;
    }

    /**
     * Finishes the inventory once all items are set
     * @return The built inventory
     */
    public Inventory build() {
        // Returns the inventory the setItem calls already filled; building does no extra work.
        return inventory;
    }

    /**
     * Opens the inventory for the player
     * @return This InventoryBuilder
     */
    public InventoryBuilder open() {
        // Can be called before build; the player sees the inventory as it is, and later setItem
        // calls show up in the open view.
        player.openInventory(inventory);
        return this;
    }

    /** @return The Bukkit inventory */
    public Inventory getInventory() {
        return inventory;
    }

    /** @return Inventory size */
    public int getSize() {
        return inventory.getSize();
    }

    /** @return Inventory title */
    public String getName() {
        return name;
    }
}

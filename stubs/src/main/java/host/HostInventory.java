// Stand-in server: an inventory, kept as an array of item stacks.
package host;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** An inventory of a fixed size and a type */
public class HostInventory implements Inventory {
    private final InventoryType type;
    private final ItemStack[] items;

    public HostInventory(InventoryType type, int size) {
        this.type = type;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Keeps the caller's stack itself, so later edits to it show here; Bukkit's inventories
        // store a copy.
        items[index] = (item == null || item.getType() == Material.AIR) ? null : item;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public InventoryType getType() {
        return type;
    }
}

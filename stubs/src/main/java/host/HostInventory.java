// Stand-in server: an inventory, kept as an array of item stacks.
package host;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** An inventory of a fixed size and a type */
public class HostInventory implements Inventory {
    private final InventoryType type;
    private final ItemStack[] items;
    private int maxStackSize = 64;

    public HostInventory(InventoryType type, int size) {
        this.type = type;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = (item == null || item.getType() == Material.AIR) ? null : item;
    }

    /** Puts the items into partly filled stacks of the same kind, then into empty slots */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int remaining = item.getAmount();
            int max = Math.min(maxStackSize, item.getMaxStackSize());
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                ItemStack stack = items[slot];
                if (stack == null || !stack.isSimilar(item) || stack.getAmount() >= max) continue;
                int moved = Math.min(remaining, max - stack.getAmount());
                stack.setAmount(stack.getAmount() + moved);
                remaining -= moved;
            }
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                if (items[slot] != null) continue;
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(remaining, max));
                items[slot] = stack;
                remaining -= stack.getAmount();
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return Arrays.copyOf(items, items.length);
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

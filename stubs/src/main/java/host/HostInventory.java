// Stand-in server: an inventory, kept as an array of item stacks.
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** An inventory of a fixed size, with a holder, a type and the title it is shown with */
public class HostInventory implements Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();
    private int maxStackSize = 64;

    public HostInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    /** @return The title the inventory is shown with */
    public String getTitle() {
        return title;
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

    /** Takes the items' amounts out of stacks of the same kind */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... toRemove) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toRemove.length; i++) {
            ItemStack item = toRemove[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int remaining = item.getAmount();
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                ItemStack stack = items[slot];
                if (stack == null || !stack.isSimilar(item)) continue;
                int taken = Math.min(remaining, stack.getAmount());
                remaining -= taken;
                if (taken == stack.getAmount()) {
                    items[slot] = null;
                } else {
                    stack.setAmount(stack.getAmount() - taken);
                }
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
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override
    public boolean contains(Material material) {
        return first(material) != -1;
    }

    @Override
    public boolean contains(ItemStack item) {
        return first(item) != -1;
    }

    @Override
    public int first(Material material) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == material) return i;
        }
        return -1;
    }

    @Override
    public int first(ItemStack item) {
        if (item == null) return -1;
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) return i;
        }
        return -1;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack item : items) {
            if (item != null) return false;
        }
        return true;
    }

    @Override
    public void remove(Material material) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == material) items[i] = null;
        }
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(item)) items[i] = null;
        }
    }

    @Override
    public void clear(int index) {
        items[index] = null;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ListIterator<ItemStack> iterator() {
        return Arrays.asList(items).listIterator();
    }
}

// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryClickEvent (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private int rawSlot;
    private InventoryAction action;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = slot;
        this.action = action;
    }

    /** @return The slot's number in the whole view: the top inventory's slots come first */
    public int getRawSlot() {
        return rawSlot;
    }

    /** @return What the click does with the items */
    public InventoryAction getAction() {
        return action;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

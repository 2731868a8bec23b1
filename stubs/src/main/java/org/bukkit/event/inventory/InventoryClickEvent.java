// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryClickEvent (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Never set here: getRawSlot gives 0 and getAction null, unlike Bukkit.
     */
    private int rawSlot;
    private InventoryAction action;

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

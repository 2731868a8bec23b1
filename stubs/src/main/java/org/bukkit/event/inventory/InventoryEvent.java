// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryEvent (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    /**
     * No constructor sets this in the stub, so getView gives null.
     */
    protected InventoryView transaction;

    public InventoryView getView() {
        return transaction;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

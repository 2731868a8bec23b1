// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryCloseEvent (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.HandlerList;

public class InventoryCloseEvent extends InventoryEvent {
    private static final HandlerList handlers = new HandlerList();

    public final HumanEntity getPlayer() {
        // transaction is never set in this stub, so this throws NullPointerException.
        return transaction.getPlayer();
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryInteractEvent (the Minecraft server supplies the real one).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
    private Result result = Result.DEFAULT;

    public HumanEntity getWhoClicked() {
        // Throws NullPointerException in this stub, as no view is ever set.
        return getView().getPlayer();
    }

    @Override
    public boolean isCancelled() {
        return result == Result.DENY;
    }

    public void setCancelled(boolean toCancel) {
        result = toCancel ? Result.DENY : Result.ALLOW;
    }
}

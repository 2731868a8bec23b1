// Stand-in for the Bukkit API's org.bukkit.event.block.BlockPistonEvent (the Minecraft server supplies the real one).
package org.bukkit.event.block;

import org.bukkit.event.Cancellable;

public abstract class BlockPistonEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}

// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityExplodeEvent (the Minecraft server supplies the real one).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityExplodeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    /**
     * Never set in this stub, so blockList gives null, not Bukkit's live list.
     */
    private List<Block> blocks;

    /** @return The blocks the explosion removes (a live list) */
    public List<Block> blockList() {
        return blocks;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

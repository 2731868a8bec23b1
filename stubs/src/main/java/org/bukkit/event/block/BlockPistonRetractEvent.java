// Stand-in for the Bukkit API's org.bukkit.event.block.BlockPistonRetractEvent (the Minecraft server supplies the real one).
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;

public class BlockPistonRetractEvent extends BlockPistonEvent {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Never set in this stub, so getBlocks always gives null.
     */
    private List<Block> blocks;

    /** @return The blocks the piston moves */
    public List<Block> getBlocks() {
        return blocks;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

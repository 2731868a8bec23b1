// Stand-in for the Bukkit API's org.bukkit.event.block.BlockExpEvent (the Minecraft server supplies the real one).
package org.bukkit.event.block;

import org.bukkit.event.HandlerList;

public class BlockExpEvent extends BlockEvent {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

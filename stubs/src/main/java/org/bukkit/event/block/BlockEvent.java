// Stand-in for the Bukkit API's org.bukkit.event.block.BlockEvent (the Minecraft server supplies the real one).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {
    protected Block block;

    public final Block getBlock() {
        return block;
    }
}

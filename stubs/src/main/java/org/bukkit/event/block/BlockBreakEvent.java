// Stand-in for the Bukkit API's org.bukkit.event.block.BlockBreakEvent (the Minecraft server supplies the real one).
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent extends BlockExpEvent implements Cancellable {
    private Player player;
    private boolean cancel;

    public Player getPlayer() {
        // Always null here because nothing sets player, unlike Bukkit's constructor.
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}

// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerEvent (the Minecraft server supplies the real one).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    /**
     * Never set here, so getPlayer gives null.
     */
    protected Player player;

    public final Player getPlayer() {
        return player;
    }
}

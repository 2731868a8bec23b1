// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerQuitEvent (the Minecraft server supplies the real one).
package org.bukkit.event.player;

import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

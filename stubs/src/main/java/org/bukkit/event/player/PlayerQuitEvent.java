// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerQuitEvent (the Minecraft server supplies the real one).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    public PlayerQuitEvent(final Player who, final String quitMessage) {
        super(who);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

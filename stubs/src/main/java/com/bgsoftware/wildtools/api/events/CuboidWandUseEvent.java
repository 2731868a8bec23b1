// Stand-in for the WildTools plug-in's com.bgsoftware.wildtools.api.events.CuboidWandUseEvent (the WildTools plug-in supplies the real one).
package com.bgsoftware.wildtools.api.events;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Called when a player uses a cuboid wand on the blocks between two corners */
public class CuboidWandUseEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private List<Location> blocks;
    private boolean cancelled = false;

    public List<Location> getBlocks() {
        return blocks;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}

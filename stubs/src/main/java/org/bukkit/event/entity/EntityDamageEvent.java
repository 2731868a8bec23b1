// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDamageEvent (the Minecraft server supplies the real one).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancelled;

    /**
     * All three arguments are ignored here, unlike Bukkit, which keeps entity, cause and damage.
     */
    public EntityDamageEvent(final Entity damagee, final DamageCause cause, final double damage) {
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public enum DamageCause {
        ENTITY_EXPLOSION;
    }
}

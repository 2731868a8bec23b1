// Stand-in for the Citizens API's net.citizensnpcs.api.event.NPCClickEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public abstract class NPCClickEvent extends NPCEvent implements Cancellable {
    private boolean cancelled = false;
    /**
     * Nothing sets this here, so getClicker() gives null, unlike in Citizens.
     */
    private Player clicker;

    public Player getClicker() {
        return clicker;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}

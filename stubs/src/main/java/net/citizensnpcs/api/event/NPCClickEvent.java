// Stand-in for the Citizens API's net.citizensnpcs.api.event.NPCClickEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

import net.citizensnpcs.api.npc.NPC;

public abstract class NPCClickEvent extends NPCEvent implements Cancellable {
    private boolean cancelled = false;
    private final Player clicker;

    protected NPCClickEvent(NPC npc, Player clicker) {
        super(npc);
        this.clicker = clicker;
    }

    public Player getClicker() {
        return clicker;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}

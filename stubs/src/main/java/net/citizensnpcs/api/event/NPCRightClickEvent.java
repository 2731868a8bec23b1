// Stand-in for the Citizens API's net.citizensnpcs.api.event.NPCRightClickEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

import net.citizensnpcs.api.npc.NPC;

public class NPCRightClickEvent extends NPCClickEvent {
    private static final HandlerList handlers = new HandlerList();

    public NPCRightClickEvent(NPC npc, Player rightClicker) {
        super(npc, rightClicker);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

// Stand-in for the Citizens API's net.citizensnpcs.api.event.NPCLeftClickEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

import net.citizensnpcs.api.npc.NPC;

public class NPCLeftClickEvent extends NPCClickEvent {
    private static final HandlerList handlers = new HandlerList();

    public NPCLeftClickEvent(NPC npc, Player leftClicker) {
        super(npc, leftClicker);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

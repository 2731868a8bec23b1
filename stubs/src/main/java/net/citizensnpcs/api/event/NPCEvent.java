// Stand-in for the Citizens API's net.citizensnpcs.api.event.NPCEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

public abstract class NPCEvent extends CitizensEvent {
    /**
     * Nothing sets this here, so getNPC() gives null, unlike in Citizens.
     */
    NPC npc;

    public NPC getNPC() {
        return npc;
    }
}

// Stand-in for the Citizens API's net.citizensnpcs.api.npc.NPCRegistry (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.npc;

import org.bukkit.entity.EntityType;

public interface NPCRegistry {

    NPC createNPC(EntityType type, String name);
}

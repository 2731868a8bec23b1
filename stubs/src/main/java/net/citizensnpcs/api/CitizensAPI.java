// Stand-in for the Citizens API's net.citizensnpcs.api.CitizensAPI (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

public final class CitizensAPI {

    private static final NPCRegistry registry = new SimpleRegistry();

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }

    private static class SimpleRegistry implements NPCRegistry {
        @Override
        public NPC createNPC(EntityType type, String name) {
            return new SimpleNPC();
        }
    }

    private static class SimpleNPC implements NPC {
        private Location location;

        @Override
        public boolean spawn(Location location) {
            this.location = location;
            return true;
        }

        @Override
        public void destroy() {
            this.location = null;
        }

        @Override
        public Location getStoredLocation() {
            return location;
        }
    }
}

// Stand-in for the Citizens API's net.citizensnpcs.api.npc.NPC (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.npc;

import org.bukkit.Location;

public interface NPC {

    boolean spawn(Location location);

    void destroy();

    /** @return The NPC's last known location */
    Location getStoredLocation();
}

/*
 * Shows each placed crate as a Citizens NPC instead of its block: register clears the block and
 * spawns an NPC named after the crate, and remove destroys it. The npcs map is the only link
 * between a crate and its NPC.
 */
package me.PM2.customcrates.crates.types.display.npcs;

import java.util.HashMap;
import java.util.Map;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.types.display.DynamicCratePlaceholder;
import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;

/**
 * Shows placed crates as a Citizens NPC of a creature type (the display value).
 */
public class MobPlaceholder extends DynamicCratePlaceholder {

    /** The NPC shown for each placed crate */
    private final Map<PlacedCrate, NPC> npcs = new HashMap<>();

    public MobPlaceholder(SpecializedCrates plugin) {
        super(plugin);
    }

    @Override
    public void register(PlacedCrate placedCrate) {
        // Destroys any earlier NPC of this crate first, so registering twice leaves one NPC, not
        // two.
        remove(placedCrate);
        // The display value must match an EntityType constant exactly, or valueOf throws.
        NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.valueOf(getDisplayValue()), placedCrate.getCrate().getName());
        Location location = placedCrate.getLocation();
        location.getBlock().setType(Material.AIR);
        // Adding 0.5 on x and z stands the NPC in the middle of the emptied block.
        npc.spawn(location.clone().add(0.5, 0, 0.5));
        npcs.put(placedCrate, npc);
    }

    @Override
    public void remove(PlacedCrate placedCrate) {
        NPC npc = npcs.remove(placedCrate);
        if (npc != null) {
            npc.destroy();
        }
    }
}

/*
 * Sets up the CSGO animation editor with seven named settings, each paired by position with the
 * type its input is checked against. The seven items fill slots 2 to 8 of the nine-slot menu.
 */
package me.PM2.customcrates.interfaces.igc.crates.crateanimations;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.entity.Player;

/** Edits the settings of the CSGO inventory animation */
public class IGCAnimCSGO extends IGCAnimation {

    public IGCAnimCSGO(SpecializedCrates crates, Player player, IGCMenu parent) {
        super(crates, player, parent, "&7CSGO animation", CrateAnimationType.INV_CSGO,
                new String[] {"inv-name", "tick-sound", "id-block", "tick-speed", "final-tick-length", "glass-update-ticks", "close-speed"},
                new Class<?>[] {String.class, String.class, String.class, Double.class, Double.class, Integer.class, Integer.class});
    }
}

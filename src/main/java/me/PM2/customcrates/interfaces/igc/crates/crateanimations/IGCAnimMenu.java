/*
 * Sets up the menu animation editor without a setting list, so only the exit button is drawn.
 */
package me.PM2.customcrates.interfaces.igc.crates.crateanimations;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.entity.Player;

/** Edits the settings of the menu inventory animation */
public class IGCAnimMenu extends IGCAnimation {

    public IGCAnimMenu(SpecializedCrates crates, Player player, IGCMenu parent) {
        super(crates, player, parent, "&7Menu animation", CrateAnimationType.INV_MENU);
    }
}

/*
 * Gives crate editor menus that work on one named tier a place to store that tier's name alongside
 * the crate and title passed to IGCMenuCrate.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.entity.Player;

public abstract class IGCTierMenu extends IGCMenuCrate {
    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * accessors.
     */
    String tierName;

    public IGCTierMenu(SpecializedCrates crates, Player p, IGCMenu parent, String title, Crate crate, String tierName) {
        super(crates, p, parent, title, crate);
        this.tierName = tierName;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }
}

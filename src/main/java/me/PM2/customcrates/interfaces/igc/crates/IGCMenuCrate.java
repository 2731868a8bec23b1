/*
 * Base for menus that edit one crate: both constructors keep the crate and fetch its settings
 * once, and subclasses in the package read and change both fields directly.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.buttons.IGCButtonType;

import org.bukkit.entity.Player;

/** Represents an in-game crate editor menu editing one crate */
public abstract class IGCMenuCrate extends IGCMenu {
    Crate crate;
    CrateSettings settings;
    private static IGCMenu[] menus;

    /**
     * Constructs a new IGCMenuCrate
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Parent menu, used as the back menu
     * @param title Menu's title
     * @param crate Crate being edited
     */
    public IGCMenuCrate(SpecializedCrates crates, Player player, IGCMenu parent, String title, Crate crate) {
        super(crates, player, parent, title);
        this.crate = crate;
        // Fetched once here, so a settings object the crate gets later is not seen by this menu.
        this.settings = crate.getSettings();
    }

    /**
     * Like the other constructor, but also passes button types and their slots on to IGCMenu.
     */
    public IGCMenuCrate(SpecializedCrates crates, Player player, IGCMenu parent, String title, Crate crate, IGCButtonType[] buttons, int[] slots) {
        super(crates, player, parent, title, buttons, slots);
        this.crate = crate;
        this.settings = crate.getSettings();
    }

    /** @return Crate being edited */
    public Crate getCrate() { return this.crate; }

    /**
     * One array is shared by every instance and subclass; getMenus returns null until this has
     * been called.
     */
    public static void setMenus(IGCMenu[] menus) { IGCMenuCrate.menus = menus; }

    public static IGCMenu[] getMenus() { return menus; }
}

/*
 * Base for the ways a placed crate is shown in the world: subclasses implement register to put the
 * display at the crate's location and remove to take it away. They share the plugin reference and
 * a display value that each subclass reads as it needs.
 */
package me.PM2.customcrates.crates.types.display;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;

/**
 * Shows placed crates of one crate in the world (as a block, a mob or an NPC).
 */
public abstract class DynamicCratePlaceholder {

    protected final SpecializedCrates plugin;

    /** What the crate is shown as: a creature type or an NPC name, depending on the display */
    private String displayValue = "";

    public DynamicCratePlaceholder(SpecializedCrates plugin) {
        this.plugin = plugin;
    }

    /**
     * Shows a placed crate at its location.
     *
     * @param placedCrate The placed crate
     */
    public abstract void register(PlacedCrate placedCrate);

    /**
     * Removes what shows a placed crate.
     *
     * @param placedCrate The placed crate
     */
    public abstract void remove(PlacedCrate placedCrate);

    public String getDisplayValue() {
        return displayValue;
    }

    /**
     * MaterialPlaceholder ignores this value, while Citizens2NPCPlaceHolder names each NPC with it
     * when registering, so it has to be set before register.
     */
    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }
}

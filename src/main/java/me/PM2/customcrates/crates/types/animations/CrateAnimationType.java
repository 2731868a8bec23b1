/*
 * Lists the kinds of crate animation, each tied to the config path its settings are read under,
 * and maps a kind to the CrateAnimation subclass that plays it. CrateAnimation appends a dot to
 * the path to build the prefix of its setting names.
 */
package me.PM2.customcrates.crates.types.animations;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.types.animations.block.OpenChestAnimation;
import me.PM2.customcrates.crates.types.animations.inventory.CSGOAnimation;

/**
 * The kinds of animation a crate plays when opened, each with the config path of its settings.
 */
public enum CrateAnimationType {

    BLOCK_CRATEOPEN("CrateAnimations.BlockCrateOpen"),
    INV_CSGO("CrateAnimations.InventoryCSGO"),
    INV_ROULETTE("CrateAnimations.InventoryRoulette"),
    INV_MENU("CrateAnimations.InventoryMenu"),
    INV_ENCLOSE("CrateAnimations.InventoryEnclose"),
    INV_DISCOVER("CrateAnimations.InventoryDiscover");

    private final String path;

    CrateAnimationType(String path) {
        this.path = path;
    }

    /**
     * @return The config path under which this animation's settings are kept
     */
    public String getPath() {
        return path;
    }

    /**
     * Creates a new animation of this type for a crate.
     *
     * @param crate The crate that plays the animation
     * @return The new animation, or null for a type that has no animation class
     */
    public CrateAnimation createAnimation(Crate crate) {
        // Only BLOCK_CRATEOPEN and INV_CSGO have animation classes; INV_ROULETTE, INV_MENU,
        // INV_ENCLOSE and INV_DISCOVER give null, which callers have to allow for.
        switch (this) {
            case BLOCK_CRATEOPEN:
                return new OpenChestAnimation(crate);
            case INV_CSGO:
                return new CSGOAnimation(crate);
            default:
                return null;
        }
    }
}

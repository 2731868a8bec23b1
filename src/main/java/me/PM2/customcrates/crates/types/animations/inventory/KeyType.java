package me.PM2.customcrates.crates.types.animations.inventory;

/**
 * Keys a player can press while an inventory animation runs.
 */
public enum KeyType {

    /** The player closed the animation's inventory */
    ESC
}

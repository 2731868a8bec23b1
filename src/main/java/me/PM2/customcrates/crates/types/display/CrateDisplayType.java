package me.PM2.customcrates.crates.types.display;

/**
 * What a placed crate looks like in the world.
 */
public enum CrateDisplayType {

    /** A block of the crate item's material */
    BLOCK,

    /** A mob (a Citizens NPC of a creature type) */
    MOB,

    /** A player-like Citizens NPC with a name */
    NPC
}

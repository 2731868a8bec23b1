package me.PM2.customcrates.crates;

/**
 * The state a placed crate is in when its effects (particles, fireworks, actions) are played.
 */
public enum CrateState {

    /** The crate stands idle and shows its particles */
    PLAY,

    /** The crate has just been opened by a player */
    OPEN
}

package me.PM2.customcrates.crates.options;

/**
 * How a crate is obtained and how its placed blocks behave.
 */
public enum ObtainType {

    /** Placed once and stays: players open it with keys, it is not removed after opening */
    STATIC,

    /** Placed by players from the crate item and removed once opened */
    DYNAMIC,

    /** Appears at random while mining and despawns after a while */
    LUCKYCHEST
}

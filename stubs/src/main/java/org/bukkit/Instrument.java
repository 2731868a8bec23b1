// Stand-in for the Bukkit API's org.bukkit.Instrument (the Minecraft server supplies the real one).
package org.bukkit;

/** The instruments of a note block */
public enum Instrument {
    PIANO,
    BASS_DRUM,
    SNARE_DRUM,
    STICKS,
    BASS_GUITAR,
    FLUTE,
    BELL,
    GUITAR,
    CHIME,
    XYLOPHONE,
    IRON_XYLOPHONE,
    COW_BELL,
    DIDGERIDOO,
    BIT,
    BANJO,
    PLING;
}

// Stand-in for the Bukkit API's org.bukkit.Instrument (the Minecraft server supplies the real one).
package org.bukkit;

/** The instruments of a note block: only the type, which XSound's methods name */
public enum Instrument {
}

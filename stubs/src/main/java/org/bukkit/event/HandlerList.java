// Stand-in for the Bukkit API's org.bukkit.event.HandlerList (the Minecraft server supplies the real one).
package org.bukkit.event;

/** The list of handlers of one event type (the stand-in plug-in manager finds handlers itself) */
public class HandlerList {

    public HandlerList() {
    }
}

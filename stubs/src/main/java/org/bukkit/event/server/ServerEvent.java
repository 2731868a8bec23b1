// Stand-in for the Bukkit API's org.bukkit.event.server.ServerEvent (the Minecraft server supplies the real one).
package org.bukkit.event.server;

import org.bukkit.event.Event;

public abstract class ServerEvent extends Event {

    public ServerEvent() {
        super();
    }
}

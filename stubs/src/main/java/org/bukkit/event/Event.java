// Stand-in for the Bukkit API's org.bukkit.event.Event (the Minecraft server supplies the real one).
package org.bukkit.event;

public abstract class Event {
    private String name;

    public String getEventName() {
        if (name == null) name = getClass().getSimpleName();
        return name;
    }

    public abstract HandlerList getHandlers();

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW;
    }
}

// Stand-in for the Citizens API's net.citizensnpcs.api.event.NPCLeftClickEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import org.bukkit.event.HandlerList;

public class NPCLeftClickEvent extends NPCClickEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * There is no static getHandlerList() here, which Bukkit looks up when a listener for this
     * event is registered.
     */
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}

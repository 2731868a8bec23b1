// Stand-in for the Citizens API's net.citizensnpcs.api.event.CitizensEvent (the Citizens plug-in supplies the real one).
package net.citizensnpcs.api.event;

import org.bukkit.event.Event;

public abstract class CitizensEvent extends Event {
}

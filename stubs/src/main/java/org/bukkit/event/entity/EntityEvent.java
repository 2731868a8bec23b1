// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityEvent (the Minecraft server supplies the real one).
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
}

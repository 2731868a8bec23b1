// Stand-in for the Bukkit API's org.bukkit.event.Cancellable (the Minecraft server supplies the real one).
package org.bukkit.event;

/**
 * Unlike Bukkit's Cancellable, this one has no setCancelled; only some event classes declare their
 * own.
 */
public interface Cancellable {

    boolean isCancelled();
}

// Stand-in for the Bukkit API's org.bukkit.event.block.Action (the Minecraft server supplies the real one).
package org.bukkit.event.block;

/**
 * Only block clicks exist here; Bukkit also has LEFT_CLICK_AIR, RIGHT_CLICK_AIR and PHYSICAL.
 */
public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK;
}

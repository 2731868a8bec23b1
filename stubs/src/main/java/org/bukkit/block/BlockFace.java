// Stand-in for the Bukkit API's org.bukkit.block.BlockFace (the Minecraft server supplies the real one).
package org.bukkit.block;

/**
 * Only UP and SELF of Bukkit's faces are declared.
 */
public enum BlockFace {
    UP,
    SELF;
}

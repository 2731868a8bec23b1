// Stand-in for the Bukkit API's org.bukkit.block.BlockState (the Minecraft server supplies the real one).
package org.bukkit.block;

import org.bukkit.metadata.Metadatable;

/** A captured state of a block (nothing of it is used by the plug-in) */
public interface BlockState extends Metadatable {
}

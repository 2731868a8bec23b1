// Stand-in for the Bukkit API's org.bukkit.block.Block (the Minecraft server supplies the real one).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

    Block getRelative(BlockFace face);

    Material getType();

    void setType(Material type);

    World getWorld();

    Location getLocation();
}

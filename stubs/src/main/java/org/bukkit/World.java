// Stand-in for the Bukkit API's org.bukkit.World (the Minecraft server supplies the real one).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

    String getName();

    Block getBlockAt(Location location);

    Item dropItem(Location location, ItemStack item);

    <T extends org.bukkit.entity.Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
}

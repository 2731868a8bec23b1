// Stand-in for the Bukkit API's org.bukkit.entity.LivingEntity (the Minecraft server supplies the real one).
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;

public interface LivingEntity extends Entity {

    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}

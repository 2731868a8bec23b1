/*
 * Tracks player-placed block locations in an in-memory set that starts empty each time the object
 * is made.
 */
package me.PM2.customcrates.blockData;

import java.util.HashSet;
import java.util.Set;

import me.PM2.customcrates.SpecializedCrates;

import org.bukkit.Location;

/** Block data shared by the block break and place listeners: the blocks players placed, so that
 * breaking them again is not counted as mining (no lucky chest spawns from them) */
public class BlockData {

	SpecializedCrates plugin;
	/** The locations of the blocks players placed */
	private final Set<Location> placedBlocks = new HashSet<>();

	public BlockData(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	/** @param location The location of a block a player placed */
	public void addPlacedBlock(Location location) {
		placedBlocks.add(location);
	}

	/** Forgets a block that is broken
	 * 
	 * @param location The location of the broken block
	 * @return True if a player had placed the block */
	public boolean removePlacedBlock(Location location) {
		// Set.remove reports whether the location was present, and removing it makes a later break
		// there count as mining again; Location equality includes exact coordinates, so callers
		// pass block locations.
		return placedBlocks.remove(location);
	}
}

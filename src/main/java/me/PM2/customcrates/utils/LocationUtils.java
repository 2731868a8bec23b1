/*
 * Converts block locations to and from the "world,x,y,z" key form and finds a block's centre; a
 * round trip keeps only the world name and the block coordinates.
 */
package me.PM2.customcrates.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** Locations and the text that files key placed crates by: "world,x,y,z" with whole block coordinates
 * (no dots, so the text can be a YAML path) */
public class LocationUtils {

	/** @param location The location
	 * @return The text form "world,x,y,z" of the location's block */
	public static String locationToString(Location location) {
		// getBlockX floors, so x = -0.5 is written as -1, not 0.
		return location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + ","
				+ location.getBlockZ();
	}

	/** @param text The text form "world,x,y,z" that {@link #locationToString(Location)} writes
	 * @return The location of the block */
	public static Location parseLocation(String text) {
		String[] parts = text.split(",");
		// Parsed locations have zero yaw and pitch and sit on the block's corner; a world that is
		// not loaded gives a null world.
		return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
				Integer.parseInt(parts[3]));
	}

	/** @param location A location in a block
	 * @return The centre of the block */
	public static Location center(Location location) {
		return new Location(location.getWorld(), location.getBlockX() + 0.5, location.getBlockY() + 0.5,
				location.getBlockZ() + 0.5);
	}
}

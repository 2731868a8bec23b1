package me.PM2.customcrates.interfaces.externalhooks.holograms;

import org.bukkit.Location;

/** A hologram shown in the world through the active hologram hook */
public abstract class DynamicHologram {

	/** Appends a text line
	 * 
	 * @param line The line's text */
	public abstract void addLine(String line);

	/** Moves the hologram
	 * 
	 * @param location The new location */
	public abstract void teleport(Location location);

	/** Removes the hologram from the world */
	public abstract void delete();

	/** Called every crate tick; the hooks' holograms need no work per tick */
	public void tick() {
	}
}

/*
 * Base for the hologram hooks: subclasses build the holograms, and nextName gives a counter-based
 * name to the hooks that need one.
 */
package me.PM2.customcrates.interfaces.externalhooks.holograms;

import me.PM2.customcrates.SpecializedCrates;

import org.bukkit.Location;

/** Creates holograms through one hologram plug-in (or none) */
public abstract class HologramManager {
	protected final SpecializedCrates plugin;
	/** The number of holograms created, to give each a new name */
	private int created = 0;

	public HologramManager(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	/** @param location Where the hologram is shown
	 * @return A new hologram without lines */
	public abstract DynamicHologram createNewHologram(Location location);

	/** @return A name no earlier hologram of this manager had, for the hologram plug-ins that name holograms */
	protected String nextName() {
		// Counting up before use makes the first name end in _1 and the second in _2.
		created++;
		return plugin.getName() + "_" + created;
	}
}

/*
 * Gives callers a hologram whose methods do nothing, so crates can add lines to holograms, move
 * them and delete them without checking whether a hologram plug-in is present.
 */
package me.PM2.customcrates.interfaces.externalhooks.holograms.nohologram;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.externalhooks.holograms.DynamicHologram;
import me.PM2.customcrates.interfaces.externalhooks.holograms.HologramManager;

import org.bukkit.Location;

/** Used when no hologram plug-in is installed: its holograms show nothing */
public class NoHologramManager extends HologramManager {

	public NoHologramManager(SpecializedCrates plugin) {
		super(plugin);
	}

	@Override
	public DynamicHologram createNewHologram(Location location) {
		// A new empty object on each call; it holds no state.
		return new DynamicHologram() {
			@Override
			public void addLine(String line) {
			}

			@Override
			public void teleport(Location location) {
			}

			@Override
			public void delete() {
			}
		};
	}
}

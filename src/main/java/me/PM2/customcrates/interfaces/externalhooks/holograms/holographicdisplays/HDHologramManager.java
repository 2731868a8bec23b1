/*
 * Wraps HolographicDisplays holograms; every DynamicHologram call passes straight to the hologram
 * created through HologramsAPI.
 */
package me.PM2.customcrates.interfaces.externalhooks.holograms.holographicdisplays;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.externalhooks.holograms.DynamicHologram;
import me.PM2.customcrates.interfaces.externalhooks.holograms.HologramManager;

import org.bukkit.Location;

/** Shows holograms through the HolographicDisplays plug-in */
public class HDHologramManager extends HologramManager {

	public HDHologramManager(SpecializedCrates plugin) {
		super(plugin);
	}

	@Override
	public DynamicHologram createNewHologram(Location location) {
		// Created for this plug-in at the given place, with no lines yet.
		return new HDHologram(HologramsAPI.createHologram(plugin, location));
	}

	/** A HolographicDisplays hologram */
	public static class HDHologram extends DynamicHologram {
		private final Hologram hologram;

		public HDHologram(Hologram hologram) {
			this.hologram = hologram;
		}

		@Override
		public void addLine(String line) {
			// Each call appends one text line after the existing ones.
			hologram.appendTextLine(line);
		}

		@Override
		public void teleport(Location location) {
			// Moves the existing hologram with its lines; unlike the CMI hook, nothing is rebuilt.
			hologram.teleport(location);
		}

		@Override
		public void delete() {
			hologram.delete();
		}
	}
}

/*
 * Wraps CMI holograms. A ZripsHologram keeps its own list of lines and hands the whole list to CMI
 * after each change. Teleporting unregisters the CMI hologram and builds a new one with the same
 * name and lines at the new place.
 */
package me.PM2.customcrates.interfaces.externalhooks.holograms.cmi;

import java.util.ArrayList;
import java.util.List;

import com.Zrips.CMI.CMI;
import com.Zrips.CMI.Modules.Holograms.CMIHologram;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.externalhooks.holograms.DynamicHologram;
import me.PM2.customcrates.interfaces.externalhooks.holograms.HologramManager;

import org.bukkit.Location;

/** Shows holograms through the CMI plug-in (by Zrips) */
public class ZripsHologramManager extends HologramManager {

	public ZripsHologramManager(SpecializedCrates plugin) {
		super(plugin);
	}

	@Override
	public DynamicHologram createNewHologram(Location location) {
		return new ZripsHologram(nextName(), location);
	}

	/** A CMI hologram; CMI holograms are given all their lines at once, so the lines are kept here */
	public static class ZripsHologram extends DynamicHologram {
		private final String name;
		private final List<String> lines = new ArrayList<>();
		/**
		 * Replaced by show on each teleport, so it always points at the hologram currently
		 * registered.
		 */
		private CMIHologram hologram;

		public ZripsHologram(String name, Location location) {
			this.name = name;
			// Shown at once with no lines; addLine fills it later.
			show(location);
		}

		/** Creates the CMI hologram with the lines at a location */
		private void show(Location location) {
			hologram = new CMIHologram(name, location);
			hologram.setLines(lines);
			CMI.getInstance().getHologramManager().addHologram(hologram);
			hologram.update();
		}

		@Override
		public void addLine(String line) {
			lines.add(line);
			// The full list is set again, and update redraws it.
			hologram.setLines(lines);
			hologram.update();
		}

		@Override
		public void teleport(Location location) {
			// Unregistered before show registers the new one, so only one hologram of this name is
			// kept.
			CMI.getInstance().getHologramManager().removeHolo(hologram);
			show(location);
		}

		@Override
		public void delete() {
			CMI.getInstance().getHologramManager().removeHolo(hologram);
		}
	}
}

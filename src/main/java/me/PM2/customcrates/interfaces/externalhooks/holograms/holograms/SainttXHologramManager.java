/*
 * Wraps holograms of the Holograms plug-in. createNewHologram looks up that plug-in's manager,
 * registers a named hologram with it and keeps both in a SainttXHologram. The wrapper needs the
 * manager later to unregister the hologram.
 */
package me.PM2.customcrates.interfaces.externalhooks.holograms.holograms;

import com.sainttx.holograms.api.Hologram;
import com.sainttx.holograms.api.HologramPlugin;
import com.sainttx.holograms.api.line.TextLine;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.externalhooks.holograms.DynamicHologram;
import me.PM2.customcrates.interfaces.externalhooks.holograms.HologramManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** Shows holograms through the Holograms plug-in (by sainttx) */
public class SainttXHologramManager extends HologramManager {

	public SainttXHologramManager(SpecializedCrates plugin) {
		super(plugin);
	}

	@Override
	public DynamicHologram createNewHologram(Location location) {
		// The plug-in named Holograms must be present, since getPlugin gives null otherwise; the
		// lookup runs on every call.
		com.sainttx.holograms.api.HologramManager manager = ((HologramPlugin) Bukkit.getPluginManager().getPlugin("Holograms"))
				.getHologramManager();
		Hologram hologram = new Hologram(nextName(), location);
		manager.addActiveHologram(hologram);
		return new SainttXHologram(manager, hologram);
	}

	/** A hologram of the Holograms plug-in */
	public static class SainttXHologram extends DynamicHologram {
		private final com.sainttx.holograms.api.HologramManager manager;
		private final Hologram hologram;

		public SainttXHologram(com.sainttx.holograms.api.HologramManager manager, Hologram hologram) {
			this.manager = manager;
			this.hologram = hologram;
		}

		@Override
		public void addLine(String line) {
			// Each line is a TextLine bound to this hologram and appended to it.
			hologram.addLine(new TextLine(hologram, line));
		}

		@Override
		public void teleport(Location location) {
			hologram.teleport(location);
		}

		@Override
		public void delete() {
			// Despawned first so it leaves the world, then dropped from the manager's active
			// holograms.
			hologram.despawn();
			manager.removeActiveHologram(hologram);
		}
	}
}

/*
 * Tracks whether Citizens is present, and re-shows or hides placed crates through their settings'
 * placeholder. The Citizens result is cached in a static Boolean, filled by init or on the first
 * query. load waits a number of ticks and then registers placeholders; removeAll removes them at
 * once. Both pick crates with isShownBy: crates with a placeholder, excluding those shown as
 * blocks unless every crate is requested.
 */
package me.PM2.customcrates.utils;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.types.display.CrateDisplayType;

import org.bukkit.Bukkit;

/** Citizens support: crates shown as mobs or NPCs (Citizens NPCs) need the Citizens plug-in */
public class NPCUtils {
	/** True if the Citizens plug-in was found, null until looked up */
	private static Boolean citizensInstalled;

	/** Looks for the Citizens plug-in
	 * 
	 * @param firstTime True on the plug-in's first start; on a restart (reload) the first start's result is kept, as
	 *            the NPC listener was registered (or not) by it */
	public static void init(boolean firstTime) {
		if (firstTime) citizensInstalled = Utils.isPluginInstalled("Citizens");
	}

	/** @return True if the Citizens plug-in is installed, so crates may be shown as mobs or NPCs; looked up on first
	 *         use, as the first start loads crates and registers listeners before init runs */
	public static boolean isCitizensInstalled() {
		if (citizensInstalled == null) init(true);
		// After this line citizensInstalled is never null, since init(true) always assigns it.
		return citizensInstalled;
	}

	/** Shows the placed crates again after a delay, once Citizens has loaded its NPCs
	 * 
	 * @param plugin The plug-in
	 * @param all True for every placed crate, false for those shown as mobs or NPCs only
	 * @param delay The delay in ticks */
	public static void load(SpecializedCrates plugin, boolean all, long delay) {
		Bukkit.getScheduler().runTaskLater(plugin, () -> {
			for (PlacedCrate placedCrate : PlacedCrate.getPlacedCrates().values()) {
				// The map is read when the task runs, not when load is called, so crates placed
				// during the delay are included.
				if (isShownBy(placedCrate, all)) placedCrate.getCrate().getSettings().getPlaceholder().register(placedCrate);
			}
		}, delay);
	}

	/** Removes what shows the placed crates
	 * 
	 * @param npcsOnly True for the mobs and NPCs only (crate blocks stay), false for every placed crate */
	public static void removeAll(boolean npcsOnly) {
		for (PlacedCrate placedCrate : PlacedCrate.getPlacedCrates().values()) {
			// removeAll's flag is the inverse of isShownBy's: npcsOnly true means blocksToo false.
			if (isShownBy(placedCrate, !npcsOnly)) placedCrate.getCrate().getSettings().getPlaceholder().remove(placedCrate);
		}
	}

	/** @param placedCrate A placed crate
	 * @param blocksToo True to count crates shown as blocks
	 * @return True if the placed crate holds a crate shown by its placeholder (a mob or NPC unless blocksToo) */
	private static boolean isShownBy(PlacedCrate placedCrate, boolean blocksToo) {
		if (placedCrate.getCrate() == null) return false;
		CrateSettings settings = placedCrate.getCrate().getSettings();
		// A crate with no placeholder is skipped even when blocksToo is true.
		return settings.getPlaceholder() != null && (blocksToo || settings.getDisplayType() != CrateDisplayType.BLOCK);
	}
}

/*
 * Maps items and stale references back to the crates currently loaded. resolve re-fetches a crate
 * by name and kind, and isValid tests identity against the placed crates map. findCrate scans the
 * loaded crates in map order and returns the first whose crate item matches.
 */
package me.PM2.customcrates.utils;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;

import org.bukkit.inventory.ItemStack;

/** Finding crates by their items, and checks on placed crates */
public class CrateUtils {

	/** @param crate A crate, perhaps one loaded before the crates were reloaded
	 * @return The loaded crate of the same name, loaded from its file if needed */
	public static Crate resolve(Crate crate) {
		return Crate.getCrate(crate.getPlugin(), crate.getName(), crate.isMultiCrate());
	}

	/** @param placedCrate A placed crate
	 * @return True if the placed crate is the one registered at its location (not removed nor dropped by a reload) */
	public static boolean isValid(PlacedCrate placedCrate) {
		// Identity, not equals, is compared, so a new PlacedCrate at the same location does not
		// count as this one.
		return PlacedCrate.getPlacedCrates().get(placedCrate.getLocation()) == placedCrate;
	}

	/** @param item An item
	 * @return The crate whose crate item the item is, or null */
	public static Crate getCrateFromItem(ItemStack item) {
		return findCrate(item, false);
	}

	/** @param item An item
	 * @param byMaterial True to match crate items by their material only
	 * @return The first loaded crate whose crate item matches the item, or null */
	public static Crate findCrate(ItemStack item, boolean byMaterial) {
		for (Crate crate : Crate.getLoadedCrates().values()) {
			// Material matching is looser: any item of the crate item's type matches, so when two
			// crates share a material the first in iteration order wins.
			if (byMaterial ? crate.getSettings().getCrateItem().matchesMaterial(item.getType())
					: crate.getSettings().getCrateItem().isMatchingItem(item)) return crate;
		}
		return null;
	}
}

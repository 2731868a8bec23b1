/*
 * Moves one flag, whether an opened placed crate that is not static stays, between the
 * "place-options.persistent" key of the crate's settings file and a field; a missing key reads as
 * false.
 */
package me.PM2.customcrates.crates.options;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;

/** How placed crates of a crate behave, under "place-options" in the crate's settings file */
public class CPlaceOptions extends CSetting {

	/** True if a placed crate that is not static stays after it is opened */
	private boolean persistent;

	/** @param crate The crate owning the options */
	public CPlaceOptions(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		persistent = getCrateSettings().getFileConfiguration().getBoolean("place-options.persistent", false);
	}

	@Override
	public void save() {
		getCrateSettings().getFileConfiguration().set("place-options.persistent", persistent);
	}

	/** @return True if a placed crate that is not static stays after it is opened */
	public boolean isPersistent() {
		return persistent;
	}
}

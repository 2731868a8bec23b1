/*
 * Gives each group of crate settings a shared base. Subclasses fill in load, which reads their
 * values while the crate's settings are being built and records problems through the builder, and
 * save, which writes them back. The helpers reach the settings file and the status logger through
 * the crate on every call, so a subclass always sees the settings the crate holds now.
 */
package me.PM2.customcrates.crates.options;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.interfaces.logging.StatusLogger;

/** A group of a crate's settings, loaded from and saved to the crate's settings file */
public abstract class CSetting {

	/** The crate owning the settings */
	protected final Crate crate;
	/** The plugin instance */
	protected final SpecializedCrates plugin;

	/** @param crate The crate owning the settings
	 * @param settings The crate's settings, always read through the crate */
	public CSetting(Crate crate, CrateSettings settings) {
		// Takes the plugin from the crate itself and passes on to the two-argument constructor.
		this(crate, crate.getPlugin());
	}

	/** @param crate The crate owning the settings
	 * @param plugin The plugin instance */
	public CSetting(Crate crate, SpecializedCrates plugin) {
		this.crate = crate;
		this.plugin = plugin;
	}

	/** Loads the settings from the crate's settings file
	 * 
	 * @param builder The builder applying the crate's settings
	 * @param state The crate's state */
	public abstract void load(CrateSettingsBuilder builder, CrateState state);

	/** Writes the settings to the crate's settings file */
	public abstract void save();

	/** @return The crate owning the settings */
	public Crate getCrate() {
		return crate;
	}

	/** @return The crate's settings */
	public CrateSettings getCrateSettings() {
		// Not cached: each call asks the crate, so getSettingsFile and getStatusLogger follow the
		// crate if its settings are replaced.
		return crate.getSettings();
	}

	/** @return The crate's settings file */
	public FileHandler getSettingsFile() {
		return getCrateSettings().getFileHandler();
	}

	/** @return The status logger of the crate's settings */
	public StatusLogger getStatusLogger() {
		return getCrateSettings().getStatusLogger();
	}
}

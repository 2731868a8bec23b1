/*
 * Names each configuration setting by its path and default value, and caches per constant the
 * value read from the plugin's settings. Values come back untyped, as whatever the settings map or
 * the default holds (a String, Integer or Boolean among the defaults), so callers cast. clearCache
 * must run after the settings change for new values to be seen.
 */
package me.PM2.customcrates;

/** The plugin's configuration settings: each one's path in config.yml and its default value */
public enum SettingsValue {

	/** How player data is saved: INTERVAL (every DATA_SAVE_INTERVAL ticker runs) or SHUTDOWN */
	DATA_SAVE_METHOD("data-save-method", "INTERVAL"),
	/** The number of ticker runs (2 ticks each) between two data saves */
	DATA_SAVE_INTERVAL("data-save-interval", 600),
	/** Where player data is stored: FLATFILE, INDIVIDUALFILES or MYSQL */
	STORE_DATA("store-data", "FLATFILE"),
	/** Title fade-in time of crate actions, in seconds */
	CA_FADE_IN("crate-actions.fade-in", 1),
	/** Title stay time of crate actions, in seconds */
	CA_STAY("crate-actions.stay", 3),
	/** Title fade-out time of crate actions, in seconds */
	CA_FADE_OUT("crate-actions.fade-out", 1),
	/** Minutes before an unopened lucky chest despawns, 0 or less to never despawn */
	LUCKYCHEST_DESPAWN("lucky-chest-despawn", 10),
	/** Free inventory slots a player needs to open a crate */
	REQUIRED_SLOTS("required-slots", 1),
	/** True if opening all keys of a static crate at once must be confirmed */
	SHIFT_CLICK_CONFIRM("shift-click-confirm", false),
	/** True if opening a crate must be confirmed */
	CONFIRM_OPEN("confirm-open", false),
	/** Seconds a confirmation stays valid */
	CONFIRM_TIMEOUT("confirm-timeout", 5),
	/** What the status logger reports while loading: ALL, FAILURES or NONE */
	LOG_SUCCESSES("log-successes", "ALL"),
	/** True if closing an inventory animation with ESC skips to its end */
	SKIP_ON_ESCAPE("skip-on-escape", false);

	/** The setting's path in config.yml */
	private final String path;
	/** The value used when config.yml does not hold the setting */
	private final Object defaultValue;
	/** The value last read, null until read */
	private Object cachedValue;

	SettingsValue(String path, Object defaultValue) {
		this.path = path;
		this.defaultValue = defaultValue;
	}

	/** Returns the setting's value, read once from the plugin's settings and cached
	 *
	 * @param plugin The plugin whose settings are read
	 * @return The configured value, or the default if none is configured */
	public Object getValue(SpecializedCrates plugin) {
		if (cachedValue == null) {
			// The setting is looked up under its full path, e.g. "crate-actions.fade-in" for
			// CA_FADE_IN.
			Object value = plugin.getSettings().getValues().get(path);
			// A missing setting caches its default, e.g. 1 for CA_FADE_IN, so later calls don't
			// consult the settings again.
			cachedValue = value == null ? defaultValue : value;
		}
		return cachedValue;
	}

	/** Clears the cached values of all settings */
	public static void clearCache() {
		for (SettingsValue setting : values()) {
			// null marks the setting unread, so the next getValue reads it again.
			setting.cachedValue = null;
		}
	}

	/** @return The setting's path in config.yml */
	public String getPath() {
		return path;
	}
}

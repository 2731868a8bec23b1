/*
 * Holds each player-facing message's language-file path and fallback text, and sends it to
 * players. The text is read on first use and cached per constant, so edits to the language file
 * only take effect after clearAll. sendWithPlaceholders substitutes values into the cached text
 * and hands the result to ChatUtils.formatMessage before sending.
 */
package me.PM2.customcrates;

import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

/** The plugin's messages: each one's path in the language file and the text used when the file does not hold it */
public enum Messages {

	NO_PERMISSION_CRATE("no-permission-crate", "&cYou do not have permission to use this crate."),
	INVENTORY_TOO_FULL("inventory-too-full", "&cYour inventory is too full to open this crate."),
	CONFIRM_OPEN_ALL("confirm-open-all", "&eClick again within %timeout% seconds to open all your keys."),
	CONFIRM_OPEN("confirm-open", "&eClick again within %timeout% seconds to open this crate."),
	WAIT_ONE_SECOND("wait-one-second", "&cPlease wait a second before opening another crate."),
	DENIED_PLACE_LOCATION("denied-place-location", "&cYou cannot place this crate here."),
	CRATE_DISABLED("crate-disabled", "&cThis crate is disabled."),
	CRATE_DISABLED_ADMIN("crate-disabled-admin", "&cThis crate is disabled; check its errors with /crate errors."),
	BYPASS_BREAK_RESTRICTIONS("bypass-break-restrictions", "&eYou bypassed this crate's break restrictions."),
	DENIED_USE_CRATE("denied-use-crate", "&cYou cannot use this crate."),
	DENY_CREATIVE_MODE("deny-creative-mode", "&cYou cannot open crates in creative mode."),
	OPENING_VIRTUALCRATES("opening-virtualcrates", "&aOpening your virtual crates..."),
	CRATE_ON_COOLDOWN("crate-on-cooldown", "&cYou must wait %time% seconds before opening this crate again."),
	REQUIRE_KEY("require-key", "&cYou need this crate's key in your hand to open it."),
	NOT_ENOUGH_MONEY("not-enough-money", "&cYou need %cost% to open this crate.");

	/** The message's path in the language file */
	private final String path;
	/** The text used when the language file does not hold the message */
	private final String defaultValue;
	/** The text last read from the language file, null until read */
	private String cachedValue;

	Messages(String path, String defaultValue) {
		this.path = path;
		this.defaultValue = defaultValue;
	}

	/** Returns the message's text, read once from the language file and cached
	 *
	 * @param plugin The plugin whose language file is read
	 * @return The message's text */
	public String getValue(SpecializedCrates plugin) {
		if (cachedValue == null) {
			// getString returns defaultValue when the path is absent, so in that case the default
			// is what gets cached.
			cachedValue = plugin.getLangFile().getFileConfiguration().getString(path, defaultValue);
		}
		return cachedValue;
	}

	/** Sends the message to a player
	 *
	 * @param plugin The plugin whose language file is read
	 * @param player The player receiving the message */
	public void send(SpecializedCrates plugin, Player player) {
		// Empty arrays make the replacement loop run zero times, so the text is sent as read.
		sendWithPlaceholders(plugin, player, new String[0], new String[0]);
	}

	/** Sends the message to a player, each placeholder replaced with the value at its index
	 *
	 * @param plugin The plugin whose language file is read
	 * @param player The player receiving the message
	 * @param placeholders The placeholders in the message
	 * @param values The values replacing the placeholders */
	public void sendWithPlaceholders(SpecializedCrates plugin, Player player, String[] placeholders, String[] values) {
		String message = getValue(plugin);
		// values must be at least as long as placeholders. Replacement runs in index order and
		// each placeholder is replaced wherever it appears, e.g. CONFIRM_OPEN with "%timeout%" and
		// "5" becomes "&eClick again within 5 seconds to open this crate."
		for (int i = 0; i < placeholders.length; i++) {
			message = message.replace(placeholders[i], values[i]);
		}
		player.sendMessage(ChatUtils.formatMessage(plugin, player, message));
	}

	/** Clears the cached text of all messages */
	public static void clearAll() {
		for (Messages message : values()) {
			// Setting null marks the message unread, so the next getValue reads the language file
			// again.
			message.cachedValue = null;
		}
	}
}

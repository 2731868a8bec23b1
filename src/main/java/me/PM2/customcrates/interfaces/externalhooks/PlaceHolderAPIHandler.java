/*
 * Registers the plug-in's placeholders with PlaceholderAPI and answers them. onPlaceholderRequest
 * matches the part after the identifier without regard to case. Unknown requests and unknown
 * crates get a null answer.
 */
package me.PM2.customcrates.interfaces.externalhooks;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.players.data.events.CrateCooldownEvent;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/** The plug-in's PlaceholderAPI expansion, identified by the plug-in's name in lower case. Placeholders:
 * %<name>_crates% (loaded crates), %<name>_placed% (placed crates) and %<name>_cooldown_<crate>% (the player's
 * seconds of cooldown left on a crate) */
public class PlaceHolderAPIHandler extends PlaceholderExpansion {
	private final SpecializedCrates plugin;

	public PlaceHolderAPIHandler(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	/** Replaces PlaceholderAPI placeholders in a text
	 * 
	 * @param player The player the placeholders are for
	 * @param text The text
	 * @return The text with the placeholders replaced */
	public static String setPlaceholders(Player player, String text) {
		return PlaceholderAPI.setPlaceholders(player, text);
	}

	@Override
	public String getIdentifier() {
		// With a plug-in named SpecializedCrates the identifier is specializedcrates, so the
		// placeholders start with %specializedcrates_.
		return plugin.getName().toLowerCase();
	}

	@Override
	public String getAuthor() {
		return String.join(", ", plugin.getDescription().getAuthors());
	}

	@Override
	public String getVersion() {
		return plugin.getDescription().getVersion();
	}

	/** @return True: the expansion belongs to the plug-in, so it stays through PlaceholderAPI reloads */
	@Override
	public boolean persist() {
		return true;
	}

	@Override
	public String onPlaceholderRequest(Player player, String params) {
		if (params.equalsIgnoreCase("crates")) return Crate.getLoadedCrates().size() + "";
		if (params.equalsIgnoreCase("placed")) return PlacedCrate.getPlacedCrates().size() + "";
		// The player check keeps cooldown requests that have no player away from PlayerManager;
		// they fall through to null.
		if (params.toLowerCase().startsWith("cooldown_") && player != null) {
			// Only the prefix is matched without regard to case; the crate name keeps its case, so
			// COOLDOWN_Gold looks up Gold.
			String crateName = params.substring("cooldown_".length());
			if (!Crate.exists(crateName)) return null;
			CrateCooldownEvent cooldown = PlayerManager.get(plugin, player).getPlayerDataManager()
					.getCooldownEvent(Crate.getCrate(plugin, crateName));
			// No cooldown event means no cooldown, which is shown as 0.
			return (cooldown == null ? 0 : cooldown.getRemainingSeconds()) + "";
		}
		return null;
	}
}

/*
 * Static helpers for the plug-in: plug-in lookup, info values, crate-effect range checks, text
 * parsing, tab-completion filtering, timestamps and inventory checks. Only isInRange keeps state:
 * a range in blocks cached in a static field, which setCachedValue can set or reset to -1 so the
 * next range check recomputes it from the server's view distance. The other helpers are stateless
 * and may be called in any order.
 */
package me.PM2.customcrates.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Small helpers used across the plug-in */
public class Utils {
	/** The cached distance (in blocks) within which players see crate effects, -1 until worked out */
	private static int cachedValue = -1;

	/** @param name The plug-in's name
	 * @return True if the plug-in is installed on the server */
	public static boolean isPluginInstalled(String name) {
		return Bukkit.getPluginManager().getPlugin(name) != null;
	}

	/** Sets a value in the plug-in's string values (the information shown by the info command)
	 * 
	 * @param plugin The plug-in
	 * @param key The value's name
	 * @param value The value */
	public static void addStringValue(SpecializedCrates plugin, String key, String value) {
		plugin.getSettings().getStringValues().put(key, value);
	}

	/** Sets the cached distance within which players see crate effects; -1 works it out again on next use
	 * 
	 * @param value The distance in blocks, or -1 */
	public static void setCachedValue(int value) {
		cachedValue = value;
	}

	/** @param plugin The plug-in
	 * @param player The player
	 * @param location A location, e.g. of a crate's particles
	 * @return True if the location is in the player's world within the server's view distance */
	public static boolean isInRange(SpecializedCrates plugin, Player player, Location location) {
		// The cache is filled on first use from the view distance in chunks times 16 blocks, e.g.
		// a view distance of 10 gives 160. After that it never follows the server's setting unless
		// setCachedValue(-1) clears it.
		if (cachedValue == -1) cachedValue = plugin.getServer().getViewDistance() * 16;
		// The world test comes first because Bukkit's distanceSquared throws when the two
		// locations are in different worlds. Comparing squared distances avoids a square root, and
		// the cast to double keeps cachedValue * cachedValue from overflowing int.
		return player.getWorld().equals(location.getWorld())
				&& player.getLocation().distanceSquared(location) <= (double) cachedValue * cachedValue;
	}

	/** @param text A text
	 * @return True if the text is a whole number */
	public static boolean isInteger(String text) {
		try {
			// A null or non-numeric text makes parseInt throw NumberFormatException, which gives
			// false. Out-of-int-range digits also give false.
			Integer.parseInt(text);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/** @param text A text
	 * @return True if the text is a number */
	public static boolean isDouble(String text) {
		try {
			// A null text makes parseDouble throw, which the catch turns into false. Texts like
			// "NaN" or "1e3" count as numbers.
			Double.parseDouble(text);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/** @param text A text
	 * @return True if the text is "true" or "false" (any case) */
	public static boolean isBoolean(String text) {
		// Calling equalsIgnoreCase on the literal means a null text gives false rather than
		// throwing.
		return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
	}

	/** @param completions Tab completions
	 * @param typed What the player typed so far
	 * @return The completions that start with what was typed (any case) */
	public static List<String> filterCompletions(List<String> completions, String typed) {
		List<String> filtered = new ArrayList<>();
		for (String completion : completions) {
			// Both sides are lower-cased, so "Com" keeps "common". An empty typed text keeps every
			// completion, in its original order and case.
			if (completion.toLowerCase().startsWith(typed.toLowerCase())) filtered.add(completion);
		}
		return filtered;
	}

	/** @return The current date and time, as crate history keeps it */
	public static String getTimestamp() {
		// A new formatter is made on each call, so no formatter is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** @param player The player
	 * @return True if the player may use crates: spectators may not */
	public static boolean canUseCrates(Player player) {
		return player.getGameMode() != GameMode.SPECTATOR;
	}

	/** @param item An item
	 * @return True if the item has a display name */
	public static boolean hasDisplayName(ItemStack item) {
		// getItemMeta is only reached when the item has meta, so an item without meta gives false.
		return item.hasItemMeta() && item.getItemMeta().hasDisplayName();
	}

	/** @param player The player
	 * @return The number of empty slots in the player's main inventory (the 36 storage slots) */
	public static int countFreeSlots(Player player) {
		int free = 0;
		// Slots 0 to 35 of a player inventory are the hotbar and main storage; armour and off-hand
		// slots are not counted.
		for (int slot = 0; slot < 36; slot++) {
			ItemStack item = player.getInventory().getItem(slot);
			// An empty slot may come back as null or as an AIR stack, so both count as free.
			if (item == null || item.getType() == Material.AIR) free++;
		}
		return free;
	}
}

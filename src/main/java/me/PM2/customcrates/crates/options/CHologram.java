/*
 * Keeps a crate's hologram lines and builds holograms from them: one above each placed crate, and
 * short-lived reward holograms shown while a crate is opened. Every hologram made here comes from
 * the plugin's hologram manager and goes into a static list shared by all crates, which
 * deleteHologram and clearAll empty, so the list holds the holograms not yet deleted.
 */
package me.PM2.customcrates.crates.options;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.interfaces.externalhooks.holograms.DynamicHologram;
import me.PM2.customcrates.utils.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/** The hologram of a crate: the lines under "hologram.lines" in the crate's settings file ({crate} is the crate's name),
 * shown above each placed crate through the plugin's hologram manager */
public class CHologram extends CSetting {

	/** Ticks a reward hologram that follows no item stays */
	private static final int REWARD_HOLOGRAM_TICKS = 60;

	/** Every hologram created and not yet deleted */
	private static final List<DynamicHologram> holograms = new ArrayList<>();

	/**
	 * The raw lines, with colour codes and the {crate} placeholder still in them; both are
	 * resolved only when a hologram is built.
	 */
	private List<String> lines = new ArrayList<>();
	/** False to show no lines */
	private boolean enabled = true;
	/** The hologram shown above a placed crate */
	private DynamicHologram dynamicHologram;

	/** @param crate The crate owning the hologram */
	public CHologram(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		lines = new ArrayList<>(getSettingsFile().getFileConfiguration().getStringList("hologram.lines"));
	}

	@Override
	public void save() {
		getSettingsFile().getFileConfiguration().set("hologram.lines", lines);
	}

	/** @return A copy of this hologram's settings for a placed crate */
	@Override
	public CHologram clone() {
		// The copy gets its own list of lines, so editing one leaves the other alone; enabled
		// starts as true and no hologram is attached.
		CHologram copy = new CHologram(crate);
		copy.lines = new ArrayList<>(lines);
		return copy;
	}

	/** Creates the hologram shown above a placed crate, centred on its block and raised by the crate's hologram offset,
	 * without lines if this hologram is disabled
	 * 
	 * @param placedCrate The placed crate
	 * @param location Where the hologram is shown
	 * @return The hologram created */
	public DynamicHologram createDynamicHologram(PlacedCrate placedCrate, Location location) {
		// The offset is added after centring, so an offset of 1 puts the hologram one block above
		// the centred point.
		Location raised = LocationUtils.center(location).add(0, getCrateSettings().getHologramOffset(), 0);
		DynamicHologram hologram = plugin.getHologramManager().createNewHologram(raised);
		if (enabled) {
			for (String line : lines) {
				hologram.addLine(color(line.replace("{crate}", placedCrate.getCrate().getName())));
			}
		}
		holograms.add(hologram);
		return hologram;
	}

	/** Shows lines above the crate a player is opening for a few seconds
	 * 
	 * @param location The block of the crate being opened
	 * @param lines The lines shown
	 * @param offset The height above the crate's top */
	public void createRewardHologram(Location location, List<String> lines, double offset) {
		// Half a block on x and z centres it on the block and one more on y reaches its top: a
		// block at 10, 64, -3 with offset 0.5 gives 10.5, 65.5, -2.5.
		DynamicHologram hologram = createTemporaryHologram(location.clone().add(0.5, 1 + offset, 0.5), lines);
		// The delete is scheduled after 60 ticks, three seconds at the normal 20 ticks per second.
		Bukkit.getScheduler().runTaskLater(plugin, () -> deleteHologram(hologram), REWARD_HOLOGRAM_TICKS);
	}

	/** Shows lines above an item, following it if attached
	 * 
	 * @param player The player opening the crate
	 * @param lines The lines shown
	 * @param offset The height above the item
	 * @param attach True to follow the item while it moves
	 * @param item The item the lines are shown above
	 * @param duration Ticks the lines stay */
	public void createRewardHologram(Player player, List<String> lines, double offset, boolean attach, Item item, int duration) {
		DynamicHologram hologram = createTemporaryHologram(item.getLocation().clone().add(0, offset, 0), lines);
		new BukkitRunnable() {
			int ticks = 0;

			@Override
			public void run() {
				// The task runs every tick from the first one, so with duration 40 it moves the
				// hologram on the runs counted 0 to 39 and deletes it on the 41st run; a duration
				// of 0 deletes it on the first run.
				if (ticks++ >= duration) {
					deleteHologram(hologram);
					cancel();
				} else if (attach) {
					// Reads the item's location each tick, keeping the lines at the same height
					// above it.
					hologram.teleport(item.getLocation().clone().add(0, offset, 0));
				}
			}
		}.runTaskTimer(plugin, 0, 1);
	}

	private DynamicHologram createTemporaryHologram(Location location, List<String> lines) {
		DynamicHologram hologram = plugin.getHologramManager().createNewHologram(location);
		for (String line : lines) {
			hologram.addLine(color(line));
		}
		holograms.add(hologram);
		return hologram;
	}

	/** Deletes a hologram and forgets it
	 * 
	 * @param hologram The hologram */
	public static void deleteHologram(DynamicHologram hologram) {
		hologram.delete();
		holograms.remove(hologram);
	}

	private static String color(String line) {
		return ChatColor.translateAlternateColorCodes('&', line);
	}

	/** Deletes every hologram created */
	public static void clearAll() {
		// Deletes in the loop and clears after it, since removing from the list while iterating it
		// would break the iteration.
		for (DynamicHologram hologram : holograms) {
			hologram.delete();
		}
		holograms.clear();
	}

	public List<String> getLines() {
		return lines;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public DynamicHologram getDynamicHologram() {
		return dynamicHologram;
	}

	public void setDynamicHologram(DynamicHologram dynamicHologram) {
		this.dynamicHologram = dynamicHologram;
	}
}

/*
 * Keeps one page of a custom reward menu as a map from inventory slot to a string key, read from
 * and written back to the displayer's crate file under a path built from the page number. Each key
 * is looked up first among the displayer's items and then among all rewards, so buildInventory
 * draws either a plain item or a reward's display, while getRewardsOnPage collects the rewards
 * alone. load must run before the page has anything to show, and save replaces the page's section
 * with the map as it stands.
 */
package me.PM2.customcrates.crates.options.rewards.displaymenu.custom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * A page of a {@link CustomRewardDisplayer}, laid out in the crate's file under "reward-display.pages.&lt;page&gt;.slots":
 * each slot number maps to a key of the displayer's items or to a reward key.
 */
public class DisplayPage
{
	private final CustomRewardDisplayer displayer;
	private final int pageNumber;
	/** What each slot shows: an item key of the displayer or a reward key */
	private final Map<Integer, String> slots = new LinkedHashMap<Integer, String>();

	public DisplayPage(CustomRewardDisplayer displayer, int pageNumber)
	{
		this.displayer = displayer;
		this.pageNumber = pageNumber;
	}

	/**
	 * Reads the page's slots from the crate's file.
	 * @return true if the file lays out this page.
	 */
	public boolean load()
	{
		ConfigurationSection section = displayer.getFileHandler().getFileConfiguration().getConfigurationSection(getPath());
		if(section == null) return false;
		// Only the direct keys are read; each must be a whole number, as Integer.parseInt throws
		// NumberFormatException on any other key, and entries are added to the map without
		// clearing what it already holds.
		for(String slot : section.getKeys(false))
		{
			slots.put(Integer.parseInt(slot), section.getString(slot));
		}
		return true;
	}

	/**
	 * Writes the page's slots to the crate's file.
	 */
	public void save()
	{
		// Clearing the whole section first drops slots that were removed from the map; only the
		// loaded configuration is changed here.
		displayer.getFileHandler().getFileConfiguration().set(getPath(), null);
		for(Map.Entry<Integer, String> slot : slots.entrySet())
		{
			displayer.getFileHandler().getFileConfiguration().set(getPath() + "." + slot.getKey(), slot.getValue());
		}
	}

	/**
	 * Builds the page's inventory and opens it for a player.
	 * @param player The player viewing the page.
	 * @return The page's inventory.
	 */
	public InventoryBuilder buildInventory(Player player)
	{
		int lastSlot = 0;
		// The inventory size rounds up to the full rows of 9 that hold the highest slot: highest
		// slot 13 gives (13 / 9 + 1) * 9 = 18, and a page with no slots gives 9.
		for(int slot : slots.keySet()) lastSlot = Math.max(lastSlot, slot);
		InventoryBuilder builder = new InventoryBuilder(player, (lastSlot / 9 + 1) * 9, displayer.getTitle());
		for(Map.Entry<Integer, String> slot : slots.entrySet())
		{
			// An item key wins over a reward key of the same name, and a key matching neither
			// leaves the slot empty.
			if(displayer.getItems().containsKey(slot.getValue()))
			{
				builder.setItem(slot.getKey(), displayer.getItems().get(slot.getValue()));
			}
			else if(CReward.getAllRewards().containsKey(slot.getValue()))
			{
				builder.setItem(slot.getKey(), CReward.getAllRewards().get(slot.getValue()).getDisplayBuilder());
			}
		}
		builder.open();
		return builder;
	}

	/**
	 * @return The rewards shown on this page.
	 */
	public List<Reward> getRewardsOnPage()
	{
		List<Reward> rewards = new ArrayList<Reward>();
		for(String value : slots.values())
		{
			// A reward placed in two slots is listed twice; keys that name displayer items are
			// skipped.
			if(CReward.getAllRewards().containsKey(value)) rewards.add(CReward.getAllRewards().get(value));
		}
		return rewards;
	}

	/**
	 * @return What each slot shows: an item key of the displayer or a reward key.
	 */
	public Map<Integer, String> getSlots()
	{
		// Returns the live map, so changes show up in the next save or buildInventory.
		return slots;
	}

	private String getPath()
	{
		return "reward-display.pages." + pageNumber + ".slots";
	}
}

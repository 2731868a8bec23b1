/*
 * Keeps which rewards a crate offers as a list of keys, while the Reward objects sit in one static
 * map shared by every crate. The crate's rewards are looked up from the keys on each call, so a
 * key with no loaded reward is skipped rather than failing, and a random pick weights each found
 * reward by its weight. The static helpers list, check and order the shared rewards for the
 * editor.
 */
package me.PM2.customcrates.crates.options;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.options.rewards.Reward;

import org.bukkit.entity.Player;

/** The rewards of a crate, listed by key under "rewards" in the crate's settings file */
public class CReward extends CSetting {

	/** All loaded rewards by key, in the order they were created */
	private static final Map<String, Reward> allRewards = new LinkedHashMap<>();

	private final Random random = new Random();
	/** The keys of the crate's rewards */
	private final List<String> rewardNames = new ArrayList<>();

	/** @param crate The crate owning the rewards */
	public CReward(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		rewardNames.clear();
		rewardNames.addAll(getSettingsFile().getFileConfiguration().getStringList("rewards"));
	}

	@Override
	public void save() {
		getSettingsFile().getFileConfiguration().set("rewards", rewardNames);
	}

	/** @return The crate's rewards that are loaded */
	public Reward[] getCrateRewards() {
		List<Reward> rewards = new ArrayList<>();
		for (String name : rewardNames) {
			// Keys keep the file's order, and keys with no loaded reward are left out.
			if (allRewards.containsKey(name)) rewards.add(allRewards.get(name));
		}
		return rewards.toArray(new Reward[0]);
	}

	/** Picks one of the crate's rewards at random, each weighted by its chance
	 * 
	 * @return The reward picked, or null if the crate has no rewards with a chance */
	public Reward getRandomReward() {
		Reward[] rewards = getCrateRewards();
		int total = 0;
		for (Reward reward : rewards) total += reward.getWeight();
		// No rewards, or weights adding up to zero, return null before nextInt, which needs a
		// positive bound.
		if (total <= 0) return null;
		// With weights 3 and 1, total is 4 and pick is 0 to 3; 0, 1 and 2 fall below zero after
		// the first subtraction and give the first reward, while 3 drops to 0, then to -1, giving
		// the second.
		int pick = random.nextInt(total);
		for (Reward reward : rewards) {
			pick -= reward.getWeight();
			if (pick < 0) return reward;
		}
		return null;
	}

	/** Adds a loaded reward to the crate
	 * 
	 * @param name The reward's key
	 * @return True if the reward exists and was not yet in the crate */
	public boolean addReward(String name) {
		// Refuses keys with no loaded reward and keys already listed, so adding here never makes a
		// duplicate.
		if (!allRewards.containsKey(name) || rewardNames.contains(name)) return false;
		rewardNames.add(name);
		return true;
	}

	/** Removes a reward from the crate
	 * 
	 * @param name The reward's key */
	public void removeReward(String name) {
		// Removes the first matching key; an absent key changes nothing.
		rewardNames.remove(name);
	}

	/** @return All loaded rewards by key, in the order they were created */
	public static Map<String, Reward> getAllRewards() {
		return allRewards;
	}

	/** Loads every reward of the rewards file that is not loaded yet
	 * 
	 * @param plugin The plugin instance
	 * @param player The player editing the rewards */
	public static void loadAll(SpecializedCrates plugin, Player player) {
		plugin.loadRewards();
	}

	/** @param plugin The plugin instance
	 * @param name A reward key
	 * @return True if the rewards file holds a reward under the key */
	public static boolean rewardExists(SpecializedCrates plugin, String name) {
		return plugin.getRewardsFile().getFileConfiguration().contains(name);
	}

	/** @param plugin The plugin instance
	 * @param sortType The order wanted
	 * @return All loaded rewards by key, in the order wanted */
	public static Map<String, Reward> getSortedRewards(SpecializedCrates plugin, RewardSortType sortType) {
		List<Reward> rewards = new ArrayList<>(allRewards.values());
		if (sortType == RewardSortType.ALPHABETICAL) {
			rewards.sort(Comparator.comparing(Reward::getRewardName, String.CASE_INSENSITIVE_ORDER));
		} else if (sortType == RewardSortType.CHANCE) {
			// Reverses Reward's natural order.
			rewards.sort(Comparator.reverseOrder());
		}
		Map<String, Reward> sorted = new LinkedHashMap<>();
		// A LinkedHashMap keeps the sorted order; rewards sharing a name keep only the last one
		// put.
		for (Reward reward : rewards) sorted.put(reward.getRewardName(), reward);
		return sorted;
	}

	/** The orders the reward editor can list rewards in */
	public enum RewardSortType {
		CREATED_ORDER("Created order", "Rewards in the order", "they were created"),
		ALPHABETICAL("Alphabetical", "Rewards sorted by name"),
		CHANCE("Chance", "Rewards from the highest", "chance to the lowest");

		private final String displayName;
		private final String[] description;

		RewardSortType(String displayName, String... description) {
			this.displayName = displayName;
			this.description = description;
		}

		/** @return The order's name */
		public String getDisplayName() {
			return displayName;
		}

		/** @return Lines describing the order */
		public List<String> getDescription() {
			return Arrays.asList(description);
		}

		/** @return The next order, after the last one the first */
		public RewardSortType next() {
			// The modulo wraps around, so CHANCE moves back to CREATED_ORDER.
			return values()[(ordinal() + 1) % values().length];
		}
	}
}

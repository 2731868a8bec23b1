/*
 * One crate opening in a player's history, converted to and from the
 * "timestamp;crate;rewards;success" text that PlayerDataManager stores, with reward names joined
 * by commas. Adding an event appends it and saves the whole history at once.
 */
package me.PM2.customcrates.players.data.events;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.players.PlayerDataManager;

/** One crate opening in a player's history: when, which crate, the rewards won and if it succeeded */
public class HistoryEvent {
	private final String timestamp;
	private final Crate crate;
	private final List<Reward> rewards;
	private final boolean success;

	public HistoryEvent(String timestamp, Crate crate, List<Reward> rewards, boolean success) {
		this.timestamp = timestamp;
		this.crate = crate;
		this.rewards = rewards;
		this.success = success;
	}

	/** Reads an event saved as "timestamp;crate;reward,reward;success"
	 * @return The event, or null when its crate no longer exists */
	public static HistoryEvent parse(SpecializedCrates plugin, String saved) {
		// The limit -1 keeps empty trailing parts, so an entry with no rewards, such as
		// "t;crate;;false", still has four parts.
		String[] parts = saved.split(";", -1);
		if (parts.length < 4 || !Crate.exists(parts[1])) return null;
		List<Reward> rewards = new ArrayList<>();
		for (String key : parts[2].split(",")) {
			// Reward names not in CReward.getAllRewards are skipped, so the event keeps only
			// rewards that still exist.
			if (CReward.getAllRewards().containsKey(key)) rewards.add(CReward.getAllRewards().get(key));
		}
		return new HistoryEvent(parts[0], Crate.getCrate(plugin, parts[1]), rewards, Boolean.parseBoolean(parts[3]));
	}

	/** Adds the event to a player's history and saves it */
	public void addTo(PlayerDataManager data) {
		data.getHistory().add(this);
		data.saveHistory();
	}

	@Override
	public String toString() {
		StringBuilder keys = new StringBuilder();
		for (Reward reward : rewards) keys.append(keys.length() == 0 ? "" : ",").append(reward.getRewardName());
		return timestamp + ";" + crate.getName() + ";" + keys + ";" + success;
	}
}

/*
 * One cooldown a player has on a crate, measured from a start time in milliseconds against the
 * crate's cooldown setting in seconds. It is stored through PlayerDataManager as "crate name;start
 * time". A player has at most one entry per crate, removed by update once no time is left.
 */
package me.PM2.customcrates.players.data.events;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.players.PlayerDataManager;

/** A player's cooldown on a crate, started when the crate was opened */
public class CrateCooldownEvent {
	private final Crate crate;
	private final long startTime;
	/** True to write the player's cooldowns to their data once added */
	private final boolean save;

	public CrateCooldownEvent(Crate crate, long startTime, boolean save) {
		this.crate = crate;
		this.startTime = startTime;
		this.save = save;
	}

	/** Reads a cooldown saved as "crate;start time"
	 * @return The cooldown, or null when its crate no longer exists */
	public static CrateCooldownEvent parse(SpecializedCrates plugin, String saved) {
		String[] parts = saved.split(";");
		if (parts.length < 2 || !Crate.exists(parts[0])) return null;
		// A start time that is not a number throws NumberFormatException here.
		return new CrateCooldownEvent(Crate.getCrate(plugin, parts[0]), Long.parseLong(parts[1]), false);
	}

	/** Adds the cooldown to a player's data, replacing their earlier one for the same crate */
	public void addTo(PlayerDataManager data) {
		CrateCooldownEvent old = data.getCooldownEvent(crate);
		// Replacing keeps one cooldown per crate, which getCooldownEvent relies on by returning
		// only the first match.
		if (old != null) data.getCooldowns().remove(old);
		data.getCooldowns().add(this);
		if (save) data.saveCooldowns();
	}

	/** Drops the cooldown from the player's data once it is over */
	public void update(PlayerDataManager data) {
		if (!isCooldownOver()) return;
		data.getCooldowns().remove(this);
		data.saveCooldowns();
	}

	/** @return The whole seconds of the cooldown that are left */
	public long getRemainingSeconds() {
		long left = startTime + crate.getSettings().getCooldown() * 1000L - System.currentTimeMillis();
		// Remaining milliseconds are rounded up to whole seconds: 1500 ms left gives 2, and 1 ms
		// gives 1, so the cooldown counts as over only at 0 ms or less.
		return left <= 0 ? 0 : (left + 999) / 1000;
	}

	public boolean isCooldownOver() {
		return getRemainingSeconds() == 0;
	}

	/** Tells the player how long the cooldown has left */
	public void sendCooldownMessage(PlayerDataManager data) {
		Messages.CRATE_ON_COOLDOWN.sendWithPlaceholders(data.getPlayerManager().getPlugin(),
				data.getPlayerManager().getPlayer(), new String[] { "%time%" }, new String[] { getRemainingSeconds() + "" });
	}

	public Crate getCrate() {
		return crate;
	}

	@Override
	public String toString() {
		return crate.getName() + ";" + startTime;
	}
}

/*
 * Checks that parsing saved cooldown and history entries gives null for crates that no longer
 * exist and for malformed entries.
 */
package me.PM2.customcrates.players;

import static org.junit.Assert.assertNull;

import me.PM2.customcrates.players.data.events.CrateCooldownEvent;
import me.PM2.customcrates.players.data.events.HistoryEvent;

import org.junit.Test;

/** A player's saved cooldowns and history */
public class PlayerDataTest {

	@Test
	public void savedEventsOfCratesThatAreGoneAreDropped() {
		assertNull(CrateCooldownEvent.parse(null, "removed;1700000000000"));
		assertNull(HistoryEvent.parse(null, "2026-01-01 10:00:00;removed;diamond;true"));
		assertNull("a malformed entry", CrateCooldownEvent.parse(null, "removed"));
	}
}

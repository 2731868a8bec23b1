/*
 * Keeps one player's crate cooldowns and opening history in memory and moves them to and from a
 * storage backend chosen by the STORE_DATA setting. Each list is stored under its own key as one
 * string of entries joined by "|", each entry being the text form of a CrateCooldownEvent or
 * HistoryEvent. Reading is lazy: the getters call load, which fills the lists at most once. The
 * event classes write back through saveCooldowns and saveHistory after changing a list.
 */
package me.PM2.customcrates.players;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SettingsValue;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.players.data.DataHandler;
import me.PM2.customcrates.players.data.FlatFileDataHandler;
import me.PM2.customcrates.players.data.IndividualFileDataHandler;
import me.PM2.customcrates.players.data.SQLDataHandler;
import me.PM2.customcrates.players.data.events.CrateCooldownEvent;
import me.PM2.customcrates.players.data.events.HistoryEvent;

/** A player's cooldowns and crate history, kept through the data handler that the settings choose */
public class PlayerDataManager {
	/** Data keys, and the separator between saved entries */
	private static final String COOLDOWNS_KEY = "cooldowns", HISTORY_KEY = "history", SEPARATOR = "|";

	private final PlayerManager playerManager;
	private final DataHandler dataHandler;
	private final List<CrateCooldownEvent> cooldowns = new ArrayList<>();
	private final List<HistoryEvent> history = new ArrayList<>();
	/** True once the saved cooldowns and history are read */
	private boolean loaded;

	public PlayerDataManager(PlayerManager playerManager) {
		this.playerManager = playerManager;
		String method = SettingsValue.STORE_DATA.getValue(playerManager.getPlugin()).toString();
		// Any value other than MYSQL or INDIVIDUALFILES, in any letter case, falls back to the
		// flat file handler.
		if (method.equalsIgnoreCase("MYSQL")) dataHandler = new SQLDataHandler(playerManager);
		else if (method.equalsIgnoreCase("INDIVIDUALFILES")) dataHandler = new IndividualFileDataHandler(playerManager);
		else dataHandler = new FlatFileDataHandler(playerManager);
	}

	/** Reads the player's saved cooldowns and history, once, when they are first asked for (so after the crates and
	 * rewards they name are loaded); from SQL only once the connection is made */
	public void load() {
		// While the SQL connection is not ready, loaded stays false, so a later getter call tries
		// again; until then the getters return the empty lists.
		if (loaded || dataHandler instanceof SQLDataHandler && !SQLDataHandler.isConnectionReady()) return;
		loaded = true;
		for (String entry : readEntries(COOLDOWNS_KEY)) {
			CrateCooldownEvent event = CrateCooldownEvent.parse(playerManager.getPlugin(), entry);
			// Entries whose crate no longer exists parse to null and are dropped, so they vanish
			// from storage at the next save of that list.
			if (event != null) cooldowns.add(event);
		}
		for (String entry : readEntries(HISTORY_KEY)) {
			HistoryEvent event = HistoryEvent.parse(playerManager.getPlugin(), entry);
			if (event != null) history.add(event);
		}
	}

	private List<String> readEntries(String key) {
		List<String> entries = new ArrayList<>();
		Object value = dataHandler.hasValue(key) ? dataHandler.getValue(key) : null;
		if (value == null || value.toString().isEmpty()) return entries;
		// The separator is escaped because split takes a regular expression, and a bare "|" would
		// split at every position; "a;1|b;2" gives "a;1" and "b;2".
		for (String entry : value.toString().split("\\" + SEPARATOR)) entries.add(entry);
		return entries;
	}

	/** Writes the player's cooldowns to the data handler */
	public void saveCooldowns() {
		dataHandler.setValue(COOLDOWNS_KEY, join(cooldowns));
	}

	/** Writes the player's crate history to the data handler */
	public void saveHistory() {
		dataHandler.setValue(HISTORY_KEY, join(history));
	}

	private static String join(List<?> events) {
		StringBuilder builder = new StringBuilder();
		// Entries are joined in list order with no trailing separator; an empty list gives an
		// empty string, which readEntries reads back as no entries.
		for (Object event : events) builder.append(builder.length() == 0 ? "" : SEPARATOR).append(event);
		return builder.toString();
	}

	/** @return The player's cooldown for a crate, or null when there is none */
	public CrateCooldownEvent getCooldownEvent(Crate crate) {
		for (CrateCooldownEvent event : getCooldowns()) {
			// Crates are compared by identity, so only the same Crate object that parse resolved
			// matches.
			if (event.getCrate() == crate) return event;
		}
		return null;
	}

	public List<CrateCooldownEvent> getCooldowns() {
		load();
		return cooldowns;
	}

	public List<HistoryEvent> getHistory() {
		load();
		return history;
	}

	public PlayerManager getPlayerManager() {
		return playerManager;
	}

}

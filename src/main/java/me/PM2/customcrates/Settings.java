/*
 * Loads and holds the plugin's settings and crates. reload copies each SettingsValue path from the
 * plugin config into a shared map, then reads crate files from a data subfolder in two passes
 * (definitions, then icons), restores placed crate blocks from the blocks file, records statistic
 * strings and re-creates ChatUtils. Placed crates are restored after both passes because
 * loadPlacedCrate only accepts crates that Crate.exists reports. All log text, suffixes and paths
 * come from the static strings table built when the class loads.
 */
package me.PM2.customcrates;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.LocationUtils;
import me.PM2.customcrates.utils.NPCUtils;
import me.PM2.customcrates.utils.Utils;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.Location;

public class Settings {
	private final SpecializedCrates plugin;
	
	private final HashMap<String, String> stringSettings = new HashMap<String, String>();
	/**
	 * Keyed by config path, holding whatever plugin.getConfig().get returned for that path.
	 */
	private final HashMap<String, Object> settingValues = new HashMap<String, Object>();
	// keys of placed crates that could not be restored
	private final ArrayList<String> crateKeys = new ArrayList<String>();

	public Settings(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	public void reload() {
		loadSettings();
		ChatUtils.logToConsole("");
		// The false pass loads crate definitions; the true pass reloads icons for crates that the
		// first pass already created.
		loadCrates(false);
		loadCrates(true);
		// crateKeys is never cleared in this class, so each reload appends the failing keys again.
		collectCrateKeys();
		updateStatistics();
		ChatUtils.logToConsole("");
		ChatUtils.logToConsole("");
		initChatUtils();
	}

	/**
	 * The flag picks both the file suffix to match and which Crate.getCrate overload runs, so each
	 * pass touches only its own kind of file.
	 */
	public void loadCrates(boolean reloadIcons) {
		plugin.getDebugUtils().log(strings[16], getClass());
		File[] listOfFiles = new File(plugin.getDataFolder().getPath() + strings[28]).listFiles();
		plugin.getDebugUtils().log(strings[6], getClass());
		for (int i = 0; i < listOfFiles.length; i++) {
			plugin.getDebugUtils().log(strings[7] + i, getClass());
			if (listOfFiles[i].isFile()) {
				plugin.getDebugUtils().log(strings[8] + i, getClass());
				File file = listOfFiles[i];
				if (listOfFiles[i].getName().contains("") || listOfFiles[i].getName().contains("")) {
					ChatUtils.broadcastToConsole(new String[] {strings[26] + file.getName() + strings[5], strings[0]});
				} else {
					plugin.getDebugUtils().log(strings[3], getClass());
					if (!reloadIcons && listOfFiles[i].getName().endsWith(strings[23])) {
						plugin.getDebugUtils().log(strings[11] + file.getName() + strings[24], getClass());
						// The crate name is the file name with the suffix removed, and
						// Crate.getCrate is called only for its loading side effect.
						String crateName = file.getName().replace(strings[23], "");
						Crate.getCrate(plugin, crateName);
						plugin.getDebugUtils().log(strings[22], getClass());
					} else if (reloadIcons && listOfFiles[i].getName().endsWith(strings[4])) {
						plugin.getDebugUtils().log(strings[11] + file.getName() + strings[14], getClass());
						String crateName = file.getName().replace(strings[4], "");
						Crate.getCrate(plugin, crateName, true);
						plugin.getDebugUtils().log(strings[22], getClass());
					}
				}
			}
		}
	}

	public void collectCrateKeys() {
		FileHandler handler = plugin.getBlocksFile();

		// Each top-level key is a serialized location, and a false result sends that key to
		// crateKeys.
		for (String key : handler.getFileConfiguration().getKeys(false)) {
			boolean loaded = loadPlacedCrate(key);

			if (!loaded) crateKeys.add(key);
		}
	}

	public boolean loadPlacedCrate(String key) {
		FileHandler handler = plugin.getBlocksFile();
		// The crate name is stored under the location key plus a suffix from the table.
		String crateName = handler.getFileConfiguration().getString(key + strings[23]);
		Location location = LocationUtils.parseLocation(key);

		if (Crate.exists(crateName)) {
			Crate crate = Crate.getCrate(plugin, crateName);
			PlacedCrate placedCrate = PlacedCrate.getAt(plugin, location);

			// A block with no PlacedCrate at the parsed location counts as a failed restore.
			if (placedCrate == null) {
				ChatUtils.logToConsole(strings[21]+key);
				return false;
			}
			if (crate.isEnabled()) placedCrate.place(crate, false);
			else {
				// A disabled crate's block knows its crate, which answers that it is disabled
				placedCrate.setCrate(crate);
				placedCrate.setLuckyChest(false);
			}

			// A missing cooldown entry defaults to 0.
			Long cooldown = handler.getFileConfiguration().contains(key + strings[20])
					? handler.getFileConfiguration().getLong(key + strings[20]) : 0L;
			placedCrate.setSpawnTime(cooldown);
			return true;
		} else ChatUtils.broadcastToConsole(new String[] {strings[17] + crateName + strings[2] + key});

		return false;
	}

	public void loadSettings() {
		// Entries already in the map are overwritten, so a reload picks up edited config values.
		for (SettingsValue setting : SettingsValue.values()) {
			getValues().put(setting.getPath(), plugin.getConfig().get(setting.getPath()));
		}
	}

	public void updateStatistics() {
		Utils.addStringValue(plugin, strings[1], VersionUtils.getVersion());
		// The Citizens prefix text is added only when Citizens is not installed.
		Utils.addStringValue(plugin, strings[10], "" + (NPCUtils.isCitizensInstalled() ? "" : strings[18]) + ChatUtils.colorize(strings[9]) + "");
		int enabled = 0, disabled = 0;
		for (Crate crate : Crate.getLoadedCrates().values()) {
			if (crate.isEnabled()) enabled++;
			else disabled++;
		}
		// With 3 enabled and 1 disabled crate, this stores "3" + strings[13] + "1" + strings[15].
		Utils.addStringValue(plugin, strings[27], enabled + strings[13] + disabled + strings[15]);
		Utils.addStringValue(plugin, strings[25], PlacedCrate.getPlacedCrates().keySet().size() + "");
		Utils.addStringValue(plugin, strings[12], plugin.getDescription().getVersion());
	}

	public void saveSettings() {
		// Every map entry is written into the file opened here, and save runs once after the loop.
		FileHandler handler = new FileHandler(plugin, strings[19], true, true);
		for (String s : getValues().keySet())
			handler.getFileConfiguration().set(s, getValues().get(s));

		handler.save();
	}

	public Boolean getBoolean(String key) {
		// An absent key throws here because toString is called on null; Boolean.valueOf returns
		// true only for "true" in any case, so "TRUE" gives true and "yes" gives false.
		String value = this.getValues().get(key).toString();
		return Boolean.valueOf(value);
	}

	/** @return True if closing an inventory animation with ESC skips to its end */
	public boolean isSkipOnEscape() {
		// A null or non-Boolean value counts as false.
		return Boolean.TRUE.equals(SettingsValue.SKIP_ON_ESCAPE.getValue(plugin));
	}

	public Map<String, Object> getValues() {
		// The live map is returned, so callers' changes affect later saves.
		return settingValues;
	}

	public Map<String, String> getStringValues() {
		return stringSettings;
	}


	public List<String> getCrateKeys() {
		return crateKeys;
	}

	public void initChatUtils() {
		new ChatUtils(plugin.hasPlaceholderApi());
	}

	private static final String[] strings;

	static {
		// The data is split into chunks: the character after each chunk gives the next chunk's
		// length. Chunks in the first block are decoded with key 79 and chunks in the second block
		// with key 27. The results fill decoded in order, and the array becomes strings once the
		// second block runs out.
		String[] decoded = new String[29];
		int index = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '5';
		int position = -1;
		outer: while (true) {
			int key = 79;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int stage = -1;
			while (true) {
				String value = decryptChars(key, toXorChars(chunk));
				switch (stage) {
					case 0:
						decoded[index++] = value;
						if ((position += chunkLength) < dataLength) {
							chunkLength = data.charAt(position);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[index++] = value;
						if ((position += chunkLength) < dataLength) {
							chunkLength = data.charAt(position);
							continue outer;
						}
						// second block of encoded data
						data = "";
						dataLength = "".length();
						chunkLength = '\r';
						position = -1;
						break;
				}
				key = 27;
				position++;
				chunk = data.substring(position, position + chunkLength);
				stage = 0;
			}
		}
	}

	/**
	 * Single-character chunks get an extra XOR with 0x16 before decryptChars runs.
	 */
	private static char[] toXorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x16;
		}
		return chars;
	}

	/**
	 * Each character is XORed with key ^ mask, where mask cycles through seven values by position
	 * modulo 7, and the result is interned.
	 */
	private static String decryptChars(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 103;
					break;
				case 1:
					mask = 16;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 110;
					break;
				case 4:
					mask = 71;
					break;
				case 5:
					mask = 74;
					break;
				default:
					mask = 22;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}

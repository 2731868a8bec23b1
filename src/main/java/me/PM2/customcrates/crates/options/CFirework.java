/*
 * Keeps a crate's firework effects grouped under string keys: a default group plus groups named
 * after reward categories. load reads firework lists from the crate configuration and passes each
 * entry through loadFireworks and addFirework into the shared map. save writes each group back as
 * a list of strings. spawnFireworks chooses groups by the first reward's category and launches
 * them. The map is filled only by load, addFirework or setFireworks, so spawning before any of
 * these launches nothing.
 */
package me.PM2.customcrates.crates.options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.options.particles.FireworkData;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;
import me.PM2.customcrates.utils.LocationUtils;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class CFirework extends CSetting {

	/**
	 * Filled once by the static block; its seven entries serve as configuration paths and as the
	 * default group key at index 1.
	 */
	private static final String[] strings;

	// Decodes the string table: two encoded segments, each made of length-prefixed chunks
	static {
		String[] str = new String[7];
		int i = 0;
		String str2 = "";
		int length = str2.length();
		char a = '\020';
		int i2 = -1;
		int key = 113;
		boolean secondSegment = false;
		while (true)
		{
			i2++;
			str[i++] = decode(key, toChars(str2.substring(i2, i2 + a)));
			if ((i2 += a) < length)
			{
				a = str2.charAt(i2);
				continue;
			}
			if (secondSegment)
				break;
			secondSegment = true;
			str2 = "";
			length = str2.length();
			a = '\016';
			i2 = -1;
			key = 13;
		}
		strings = str;
	}

	/**
	 * Maps a group key to its fireworks in the order they were added; keys keep the spelling found
	 * in the configuration.
	 */
	private Map<String, List<FireworkData>> fireworks;


	public CFirework(Crate crate)
	{
		// Starts with an empty map, so a crate with no firework settings saves and spawns nothing.
		super(crate, crate.getSettings());

		fireworks = new HashMap<>();
	}


	@Override
	public void load(CrateSettingsBuilder cfg, CrateState state)
	{
		// A top-level list goes under the default key, while each child key of the section at
		// index 0 is read from the path built from index 4, the key and index 6.
		if (cfg.hasSetting(strings[5]))
			loadFireworks(strings[1], cfg.getSettings().getFileConfiguration().getStringList(strings[5]));
		if (cfg.hasSetting(strings[0]))
		{
			Iterator<String> iterator;
			String key;
			iterator = getCrateSettings().getFileConfiguration().getConfigurationSection(strings[0]).getKeys(false).iterator();
			while (iterator.hasNext())
			{
				key = iterator.next();
				if (cfg.hasSetting((new StringBuilder(String.valueOf(strings[4]))).append(key).append(strings[6]).toString()))
					loadFireworks(key, getCrateSettings().getFileConfiguration().getStringList((new StringBuilder(String.valueOf(strings[4]))).append(key).append(strings[6]).toString()));
			}
		}
	}


	@Override
	public void save()
	{
		// Returning here leaves any firework entries already in the settings file unchanged.
		if (fireworks.isEmpty())
			return;
		String key;
		ArrayList<String> list;
		// The path is index 2, then index 3 plus the key for non-default groups, then index 6; the
		// set call runs after each group's list is built.
		for (Iterator<Map.Entry<String, List<FireworkData>>> entries = fireworks.entrySet().iterator(); entries.hasNext(); getSettingsFile().getFileConfiguration().set((new StringBuilder(strings[2])).append(key.equalsIgnoreCase(strings[1]) ? "" : (new StringBuilder(String.valueOf(strings[3]))).append(key).append("").toString()).append(strings[6]).toString(), list)) {
			Map.Entry<String, List<FireworkData>> data = entries.next();
			key = data.getKey();
			list = new ArrayList<>();
			FireworkData fd;
			// Each firework is written through its toString, in list order.
			for (Iterator<FireworkData> dataIterator = data.getValue().iterator(); dataIterator.hasNext(); list.add(fd.toString()))
				fd = dataIterator.next();
		}

	}


	public void loadFireworks(String key, List<String> list)
	{
		// Each string is parsed into a new FireworkData; an empty list adds nothing and creates no
		// group.
		for (Iterator<String> iterator = list.iterator(); iterator.hasNext();)
		{
			String s = iterator.next();
			FireworkData data = new FireworkData(crate, getCrateSettings());
			data.load(s);
			addFirework(key, data);
		}

	}


	public void removeFirework(String key, FireworkData data)
	{
		// The key must already have a group, or get returns null and this throws
		// NullPointerException; removal matches by FireworkData equality.
		getFireworks().get(key).remove(data);
	}


	public FireworkData getFireworkByItem(String key, ItemStack item)
	{
		ItemBuilder ib = new ItemBuilder(item);
		String line = "";
		Iterator loreIterator = ib.getItemMeta().getLore().iterator();
		// This loop leaves only the last lore line, so with three lore lines the third is matched.
		do
		{
			if (!loreIterator.hasNext())
				break;
			line = (String)loreIterator.next();
		} while (true);
		// Returns the first firework whose identifier equals that line ignoring case, or null when
		// none matches.
		Iterator it = getFireworks().get(key).iterator();
		do
		{
			if (!it.hasNext())
				break;
			FireworkData data = (FireworkData)it.next();
			if (data.getIdentifier().equalsIgnoreCase(line))
				return data;
		} while (true);
		return null;
	}


	public void addFirework(String key, FireworkData data)
	{
		// Only the first firework for a key logs FIREWORK_ADD with its type name and key; later
		// ones are appended without logging.
		if (!getFireworks().containsKey(key))
		{
			List<FireworkData> list = new ArrayList<>();
			list.add(data);
			StatusLoggerEvent.FIREWORK_ADD.log(getStatusLogger(), data.getType().name(), key);
			getFireworks().put(key, list);
		} else
		{
			List<FireworkData> list = getFireworks().get(key);
			list.add(data);
			getFireworks().put(key, list);
		}
	}


	public void spawnFireworks(final Location loc, final List<Reward> rewards)
	{
		Iterator<String> iterator = getFireworks().keySet().iterator();
		while (iterator.hasNext())
		{
			final String key = iterator.next();
			boolean play;
			// Example: with override on and a first reward of category "rare" when a "RARE" group
			// exists, the default group is skipped and "RARE" plays; with no rewards, only the
			// default group plays.
			if (key.equalsIgnoreCase(strings[1]))
			{
				// The default group only yields to the first reward's group when that group has fireworks of its own
				if (getCrateSettings().shouldOverrideDefaultFireworks() && !rewards.isEmpty()
						&& getFireworks().containsKey(rewards.get(0).getCategory().toUpperCase()))
					play = !rewards.isEmpty() && rewards.get(0).getCategory().equalsIgnoreCase(key);
				else
					play = true;
			} else
			{
				// Other groups play only for a matching first reward
				play = !rewards.isEmpty() && rewards.get(0).getCategory().equalsIgnoreCase(key);
			}
			if (!play)
				continue;
			for (FireworkData data : getFireworks().get(key))
			{
				// The location is centered again for each launch, so every firework in a group
				// starts from the same point.
				data.launch(LocationUtils.center(loc));
			}
		}
	}


	public Map<String, List<FireworkData>> getFireworks()
	{
		return fireworks;
	}


	public void setFireworks(Map<String, List<FireworkData>> fireworks)
	{
		this.fireworks = fireworks;
	}


	/**
	 * Only a single-character array has its first char XORed with 0x51; longer arrays are returned
	 * unchanged.
	 */
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x51;
		return chars;
	}


	/**
	 * Each char is XORed with the key combined with one of seven masks chosen by its position
	 * modulo 7, and the result is interned.
	 */
	private static String decode(int key, char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 7)
			{
				case 0:
					mask = 91;
					break;
				case 1:
					mask = 109;
					break;
				case 2:
					mask = 2;
					break;
				case 3:
					mask = 71;
					break;
				case 4:
					mask = 118;
					break;
				case 5:
					mask = 49;
					break;
				default:
					mask = 81;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}

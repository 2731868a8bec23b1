/*
 * Builds a crate's custom reward menu from the crate's settings file. reload reads the named
 * items, optional title, description and footer texts, and every page with a numeric key into
 * maps; open shows page 1 and marks the player as being in the reward menu. saveSettings writes
 * the pages and items back. A static stopped flag, shared by every instance, makes several loops
 * end early, and isRunning is its negation. The lookup key strings come from the static
 * initializer, so configKey gets its value there.
 */
package me.PM2.customcrates.crates.options.rewards.displaymenu.custom;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.rewards.displaymenu.RewardDisplayer;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CustomRewardDisplayer extends RewardDisplayer
{
	/**
	 * Public copy of the lookup key at index 4, which reload also uses as the section listing the
	 * items; it is assigned in the static initializer.
	 */
	public static final String configKey;
	
	/**
	 * Filled by reload from numeric keys only; the entry under 1 is the page that buildInventory
	 * opens.
	 */
	private final HashMap<Integer, DisplayPage> pages = new HashMap<Integer, DisplayPage>();
	
	/**
	 * Keyed by each item's config name; nextItemKey picks an unused numeric name for new entries.
	 */
	private final HashMap<String, SaveableItemBuilder> items = new HashMap<String, SaveableItemBuilder>();
	
	private String title;
	private String description;
	private String footer;
	
	/**
	 * Static, so setting it affects every displayer at once.
	 */
	private static boolean stopped = false;
	
	public CustomRewardDisplayer(Crate crate) 
	{
		super(crate);
	}

	@Override
	public void open(Player p) 
	{
		buildInventory(p).open();
		PlayerManager.get(this.getCrate().getPlugin(), p).setInRewardMenu(true);
	}

	@Override
	public InventoryBuilder buildInventory(Player p)
	{
		boolean running = isRunning();
		// While running, a crate with no page 1 yields null instead of an inventory.
		if(running && !this.pages.containsKey(1)) return null;
		return this.pages.get(1).buildInventory(p);
	}

	@Override
	public void reload() 
	{
		loadConfig();
		// A local snapshot that shadows the static field, so all of reload sees one value even if
		// the flag changes midway.
		boolean stopped = isStopped();
		
		FileConfiguration config = this.getCrate().getSettings().getFileHandler().getFileConfiguration();
		
		boolean hasSection = config.isConfigurationSection(lookupKeys[4]);
		if(!stopped  && hasSection) for(String key : config.getConfigurationSection(lookupKeys[4]).getKeys(false))
		{
			// Each item starts as one stone and is filled by loadFromConfig from the path made of
			// the index-8 prefix plus the key. It is kept only when loading succeeds, with
			// problems reported to the crate's status logger under the displayer event types.
			SaveableItemBuilder item = new SaveableItemBuilder(XMaterial.STONE, 1);
			if(item.loadFromConfig(this.getCrate().getSettings().getFileHandler().getFileConfiguration(), lookupKeys[8] + key, this.getCrate().getSettings().getStatusLogger(), StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_ITEM_FAILURE, StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_ENCHANTMENT_ADD_FAILURE, StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_POTION_ADD_FAILURE, StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_GLOW_FAILURE, StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_AMOUNT_FAILURE, StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_FLAG_FAILURE, StatusLoggerEvent.SETTINGS_REWARD_DISPLAYER_UNBREAKABLE_FAILURE))
			{
				if(stopped) break;
				this.items.put(key, item);
			}
			if(stopped) break;
		}
		// Each text is assigned only when its key is present, so a missing key keeps the earlier
		// value.
		if(!stopped && config.isConfigurationSection(lookupKeys[3]))
		{
			ConfigurationSection section = config.getConfigurationSection(lookupKeys[3]);
			if(!stopped  && section.contains(lookupKeys[0])) this.title = section.getString(lookupKeys[0]);
			if(!stopped  && section.contains(lookupKeys[2])) this.description = section.getString(lookupKeys[2]);
			if(!stopped  && section.contains(lookupKeys[6])) this.footer = section.getString(lookupKeys[6]);
		}
		if(!stopped) hasSection = config.isConfigurationSection(lookupKeys[5]);
		// While stopped, hasSection still holds the result of the item-section check made above.
		if(!hasSection) return;
		
		for(String key : config.getConfigurationSection(lookupKeys[5]).getKeys(false))
		{
			boolean numeric = Utils.isInteger(key);
			if(!stopped  && !numeric) continue;
			// Keys that are not integers are skipped while running, e.g. "2" becomes page 2 and
			// "abc" is ignored.
			int pageNum = stopped ? (numeric ? 1 : 0) : Integer.parseInt(key);
			DisplayPage page = new DisplayPage(this, pageNum);
			// A page is stored only if its own load succeeds.
			if(page.load()) this.pages.put(pageNum, page);
			if(stopped) break;
		}
	}

	public void saveSettings() 
	{
		boolean stop = isStopped();
		
		for(DisplayPage page : this.getPages().values()) 
		{
			page.save();
			if(stop) break;
		}
		
		// The item section is cleared before rewriting, so items removed from the map also leave
		// the file.
		this.getFileHandler().getFileConfiguration().set(lookupKeys[4], null);
		
		for(String key : this.getItems().keySet())
		{
			SaveableItemBuilder item = this.getItems().get(key);
			item.saveToConfig(this.getFileHandler().getFileConfiguration(), lookupKeys[8] + key, true);
			if(stop) break;
		}
	}
	
	public String nextItemKey()
	{
		boolean stop = isStopped();
		
		// Returns the smallest unused name from "0" to "999", e.g. with keys 0, 1 and 3 it returns
		// "2"; if all are taken it falls back to the lookup key at index 1.
		for(int k = 0; k<1000; k++)
		{
			if(!this.getItems().containsKey(k + ""))
			{
				return k + "";
			}
			if(stop) break;
		}
		return lookupKeys[1];
	}
	
	public List<String> getItemLines()
	{
		boolean running = isRunning();
		
		List<String> lines = new ArrayList<String>();
		for(SaveableItemBuilder item : this.getItems().values())
		{
			// While stopped this returns before adding anything, so the list comes back empty; the
			// line order follows the HashMap and is not fixed.
			if(!running) return lines;
			lines.add(lookupKeys[7] + item.getName(true));
		}
		return lines;
	}

	public Map<String, SaveableItemBuilder> getItems() 
	{
		return items;
	}
	public String getCustomTitle() 
	{
		return title;
	}
	public void setTitle(String title) 
	{
		this.title = title;
	}
	public String getDescription() 
	{
		return description;
	}
	public void setDescription(String description) 
	{
		this.description = description;
	}
	
	public String getFooter() 
	{
		return footer;
	}

	public void setFooter(String footer) 
	{
		this.footer = footer;
	}

	public Map<Integer, DisplayPage> getPages() 
	{
		return pages;
	}
	
	public static void setStopped(boolean b)
	{
		stopped = b;
	}
	
	public static boolean isStopped()
	{
		return stopped;
	}
	
	public static boolean isRunning()
	{
		boolean stop = isStopped();
		if(!stop) return true;
		return false;
	}

	/**
	 * Nine strings set once in the static initializer; reload and saveSettings use them by index
	 * as config paths and prefixes.
	 */
	private static final String[] lookupKeys;
	
	// Decodes the lookup keys: each block holds length-prefixed parts, the first block uses key 80, the second key 99
	static
	{
		String[] parts = new String[9];
		int partIndex = 0;
		String str = "";
		int length = str.length();
		char partLength = '\f';
		int offset = -1;
		int key = 80;
		while(true)
		{
			offset++;
			parts[partIndex++] = decode(key, toChars(str.substring(offset, offset + partLength)));
			if((offset += partLength) < length)
			{
				// The character after each part gives the next part's length, and the
				// pre-increment at the top of the loop steps past it.
				partLength = str.charAt(offset);
				continue;
			}
			if(key == 99) break;
			str = "";
			length = str.length();
			partLength = '\r';
			offset = -1;
			key = 99;
		}
		lookupKeys = parts;
		configKey = lookupKeys[4];
	}
	
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		// A part of one character gets an extra XOR with 0x1e before decode.
		if(chars.length < 2) chars[0] ^= 0x1e;
		return chars;
	}
	
	private static String decode(int key, char[] chars)
	{
		for(int n = 0; n < chars.length; n++)
		{
			int mask;
			// The mask cycles every seven characters, e.g. at n = 9, n % 7 is 2, so mask is 29 and
			// the character is XORed with key ^ 29.
			switch(n % 7)
			{
			case 0:
				mask = 46;
				break;
			case 1:
				mask = 19;
				break;
			case 2:
				mask = 29;
				break;
			case 3:
				mask = 19;
				break;
			case 4:
				mask = 56;
				break;
			case 5:
				mask = 48;
				break;
			default:
				mask = 30;
				break;
			}
			chars[n] = (char) (chars[n] ^ (key ^ mask));
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}
}

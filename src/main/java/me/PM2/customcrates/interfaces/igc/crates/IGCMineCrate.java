package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.Iterator;
import java.util.Optional;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.CLuckyChest;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListEditor;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class IGCMineCrate extends IGCMenuCrate
{

	public IGCMineCrate(SpecializedCrates crates, Player p, IGCMenu previous, Crate crate)
	{
		super(crates, p, previous, lookupStrings[27], crate);
	}

	@Override
	public void prepare()
	{
		IGCMenu[] menus = IGCMenuCrate.getMenus();
		InventoryBuilder inventoryBuilder = createInventory(27);
		inventoryBuilder.setItem(9, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
		inventoryBuilder.setItem(11, new ItemBuilder(XMaterial.FISHING_ROD).setDisplayName(lookupStrings[24]).setLore(lookupStrings[41]).addLore(lookupStrings[25] + settings.getLuckyChest().getChance() + "" + settings.getLuckyChest().getOutOf())
				.addLore("").addAutomaticLore(lookupStrings[11], 30, lookupStrings[20]));
		inventoryBuilder.setItem(12, new ItemBuilder(XMaterial.LIGHT_GRAY_DYE).setDisplayName(lookupStrings[2]).addLore(lookupStrings[41])
				.addLore(lookupStrings[25] + settings.getLuckyChest().isBlockListBlacklist()).addLore("").addAutomaticLore(lookupStrings[11], 30, lookupStrings[19]));
		ItemBuilder rewardItem = new ItemBuilder(XMaterial.STONE).setDisplayName(lookupStrings[3]).setLore(lookupStrings[28]);
		Iterator iterator = settings.getLuckyChest().getMaterials().iterator();
		materialLore:
		{
			while(iterator.hasNext())
			{
				Material m = (Material) iterator.next();
				rewardItem.addLore(lookupStrings[25] + m.name());
				// with a menu list present only the first entry is listed and the slot stays empty
				if(menus != null)
					break materialLore;
			}
			rewardItem.addLore("").addAutomaticLore(lookupStrings[11], 30, lookupStrings[33]);
			inventoryBuilder.setItem(13, rewardItem);
		}

		rewardItem = new ItemBuilder(XMaterial.PURPLE_DYE, 1).setDisplayName(lookupStrings[7]).setLore(lookupStrings[28]);
		Iterator rewardIterator = settings.getLuckyChest().getRewards().iterator();
		rewardLore:
		{
			while(rewardIterator.hasNext())
			{
				String reward = (String) rewardIterator.next();
				rewardItem.addLore(lookupStrings[25] + reward);
				if(menus != null)
					break rewardLore;
			}
			rewardItem.addLore("").addAutomaticLore(lookupStrings[11], 30, lookupStrings[12]);
			inventoryBuilder.setItem(14, rewardItem);
		}

		rewardItem = new ItemBuilder(XMaterial.BOOK).setDisplayName(lookupStrings[21]);
		rewardItem.addLore(lookupStrings[6]).addLore(lookupStrings[25] + crate.getSettings().getLuckyChest().isWorldListBlacklist());
		rewardItem.addLore("").addAutomaticLore(lookupStrings[11], 30, lookupStrings[36]);
		inventoryBuilder.setItem(15, rewardItem);
		inventoryBuilder.build();
		open();
	}

	@Override
	public void onClick(int slot)
	{
		IGCMenu[] menus = IGCMenuCrate.getMenus();
		CLuckyChest luckyChest;
		boolean blacklist;
		// with a menu list present every action from slot 11 on runs in turn
		switch(menus != null ? 11 : slot)
		{
			case 9: // exit button
				refreshParent();
				if(menus == null)
					return;

			case 11: // chance input
				new InputMenu(getCrates(), getPlayer(), lookupStrings[38],
							settings.getLuckyChest().getChance() + "" + settings.getLuckyChest().getOutOf(), lookupStrings[9], String.class, this, true);
				if(menus == null)
					return;

			case 12: // block list toggle
				luckyChest = settings.getLuckyChest();
				blacklist = settings.getLuckyChest().isBlockListBlacklist();
				if(menus == null)
					blacklist = !blacklist;
				luckyChest.setBlockListBlacklist(blacklist);
				update();
				if(menus == null)
					return;

			case 13: // block list
				new IGCListEditor(getCrates(), getPlayer(), this, lookupStrings[40], lookupStrings[15],
								settings.getLuckyChest().getMaterials(), XMaterial.STONE, 1, XMaterial.class, lookupStrings[1], lookupStrings[23]).update();
				if(menus == null)
					return;

			case 14: // rewards
				new IGCListEditor(getCrates(), getPlayer(), this, lookupStrings[35], lookupStrings[34], settings.getLuckyChest().getRewards(), XMaterial.MAP, 1).update();
				if(menus == null)
					return;

			case 15: // world list toggle
				luckyChest = settings.getLuckyChest();
				blacklist = settings.getLuckyChest().isWorldListBlacklist();
				if(menus == null)
					blacklist = !blacklist;
				luckyChest.setWorldListBlacklist(blacklist);
				update();
				if(menus == null)
					return;

			case 16: // worlds
				new InputMenu(getCrates(), getPlayer(), lookupStrings[39],
						settings.getLuckyChest().getWorlds().toString(),
						lookupStrings[5] + Bukkit.getWorlds(), String.class, this, true);
				return;

		default:
			return;
		}
	}

	@Override
	public boolean onInputSubmit(String label, String input)
	{
		IGCMenu[] menus = IGCMenuCrate.getMenus();
		boolean chanceInput = label.equalsIgnoreCase(lookupStrings[38]);
		if(menus != null)
			return chanceInput;

		if(chanceInput)
		{
			// chance and out-of values
			try
			{
				String[] parts = input.split("");
				if(!Utils.isDouble(parts[0]))
				{
					ChatUtils.sendWarning(getPlayer(), parts[0] + lookupStrings[8]);
					return false;
				}
				if(!Utils.isDouble(parts[1]))
				{
					ChatUtils.sendWarning(getPlayer(), parts[1] + lookupStrings[8]);
					return false;
				}
				settings.getLuckyChest().setChance(Double.parseDouble(parts[0]));
				settings.getLuckyChest().setOutOf(Double.parseDouble(parts[1]));
				ChatUtils.sendInfo(getPlayer(), lookupStrings[4] +label+ lookupStrings[16] +input);
				return true;
			}
			catch(Exception e)
			{
				ChatUtils.sendWarning(getPlayer(), input +lookupStrings[32]);
				return false;
			}
		}
		if(label.equalsIgnoreCase(lookupStrings[37]))
		{
			// remove a block type
			Optional<XMaterial> xmat = XMaterial.matchXMaterial(input);
			if(!xmat.isPresent())
			{
				ChatUtils.sendWarning(getPlayer(), input +lookupStrings[31]);
				return false;
			}
			Material m = xmat.get().parseMaterial();
			if(settings.getLuckyChest().getMaterials().contains(m))
			{
				settings.getLuckyChest().getMaterials().remove(m);
				ChatUtils.sendInfo(getPlayer(), lookupStrings[10] +input+ lookupStrings[17]);
				return true;
			}
			ChatUtils.sendWarning(getPlayer(), input +lookupStrings[18]);
			return false;
		}
		if(label.equalsIgnoreCase(lookupStrings[29]))
		{
			// add a world
			try
			{
				World w = Bukkit.getWorld(input);
				if(w == null)
					throw new Exception();
				settings.getLuckyChest().getWorlds().add(w.getName());
				ChatUtils.sendInfo(getPlayer(), lookupStrings[0] +input+ lookupStrings[13]);
				return true;
			}
			catch(Exception e)
			{
				ChatUtils.sendWarning(getPlayer(), input + lookupStrings[26] + Bukkit.getWorlds().toString());
				return false;
			}
		}
		if(label.equalsIgnoreCase(lookupStrings[39]))
		{
			// remove a world
			try
			{
				World w = Bukkit.getWorld(input);
				if(w == null)
					throw new Exception();
				if(settings.getLuckyChest().getWorlds().contains(w.getName()))
				{
					settings.getLuckyChest().getWorlds().remove(w.getName());
					ChatUtils.sendInfo(getPlayer(), lookupStrings[22] +input+ lookupStrings[30]);
					return true;
				}
				ChatUtils.sendWarning(getPlayer(), input +lookupStrings[14]+ settings.getLuckyChest().getWorlds().toString());
				return false;
			}
			catch(Exception e)
			{
				ChatUtils.sendWarning(getPlayer(), input +lookupStrings[26]+ Bukkit.getWorlds().toString());
				return false;
			}
		}
		return false;
	}


	private static final String[] lookupStrings;

	// decodes the string table
	static
	{
		String[] decoded = new String[42];
		int index = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0006';
		int position = -1;
		outer:
		while(true)
		{
			int key = 88;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int pass = -1;
			while(true)
			{
				String value = decrypt(key, toXorChars(chunk));
				switch(pass)
				{
					case 0:
						decoded[index++] = value;
						if((position += chunkLength) < dataLength)
						{
							chunkLength = data.charAt(position);
							break;
						}
						lookupStrings = decoded;
						break outer;
					default:
						decoded[index++] = value;
						if((position += chunkLength) < dataLength)
						{
							chunkLength = data.charAt(position);
							continue outer;
						}
						data = "";
						dataLength = "".length();
						chunkLength = '\n';
						position = -1;
						break;
				}
				key = 96;
				position++;
				chunk = data.substring(position, position + chunkLength);
				pass = 0;
			}
		}
	}

	private static String decrypt(int key, char[] chars)
	{
		for(int offset = 0; offset < chars.length; offset++)
		{
			int xor;
			switch(offset % 7)
			{
				case 0: xor = 116; break;
				case 1: xor = 109; break;
				case 2: xor = 25; break;
				case 3: xor = 29; break;
				case 4: xor = 84; break;
				case 5: xor = 102; break;
				default: xor = 43;
			}
			chars[offset] = (char) (chars[offset] ^ (key ^ xor));
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(final String input) {char[] toXor = input.toCharArray();if (toXor.length < 2) {toXor[0] ^= 43;}return toXor;}

}

/*
 * Wraps a crate's configurable item in a SaveableItemBuilder, loads and saves it under a config
 * key from the static string table, and hands out copies of its stack. Incoming stacks are checked
 * against a fresh one-item copy by type, display name and an NBT string tag. A failed load logs a
 * disabling event and turns the crate off. The keys, names and tag values all come from the table,
 * which is filled once when the class loads.
 */
package me.PM2.customcrates.crates.options;

import custom.com.cryptomorin.xseries.XMaterial;

import de.tr7zw.specializedcrates.nbtapi.NBTItem;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CrateItemHandler extends CSetting {
	/**
	 * Red wool, amount one, until load or setItemBuilder replaces it.
	 */
	private SaveableItemBuilder itemBuilder = new SaveableItemBuilder(XMaterial.RED_WOOL, 1);

	/**
	 * Written only by the static block; the constructor and methods read indices 0 to 5.
	 */
	private static final String[] decodedStrings;

	// Decodes the length-prefixed encoded chunks into the string table.
	static {
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u0010';
		int position = -1;
		outer:
		while (true) {
			// Stage -1 marks a chunk from the first source, decoded with key 33; after the reset
			// below, stage 0 chunks use key 74.
			int key = 33;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int stage = -1;
			while (true) {
				String value = decryptString(key, toXoredChars(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						// Adding chunkLength moves position onto the char that holds the next
						// chunk's length, and position++ at the loop top skips past it.
						if ((position += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(position);
							break;
						}
						decodedStrings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((position += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(position);
							continue outer;
						}
						// When the first source runs out, the state is reset so the inner loop
						// reads from the second source at stage 0, where running out ends the
						// block.
						encoded = "";
						encodedLength = "".length();
						chunkLength = '\u0011';
						position = -1;
						break;
				}
				key = 74;
				position++;
				chunk = encoded.substring(position, position + chunkLength);
				stage = 0;
			}
		}
	}

	public CrateItemHandler(final Crate crate) {
		super(crate, crate.getPlugin());
		this.itemBuilder.setDisplayName(decodedStrings[0]);
	}

	@Override
	public void load(CrateSettingsBuilder crateSettingsBuilder, CrateState crateState) {
		boolean result = this.itemBuilder.loadFromConfig(this.getCrate().getSettings().getFileConfiguration(), decodedStrings[1], crateSettingsBuilder.getStatusLogger(), StatusLoggerEvent.SETTINGS_CRATE_FAILURE, StatusLoggerEvent.SETTINGS_CRATE_ENCHANTMENT_ADD_FAILURE, StatusLoggerEvent.SETTINGS_CRATE_POTION_ADD_FAILURE, StatusLoggerEvent.SETTINGS_CRATE_GLOW_FAILURE, StatusLoggerEvent.SETTINGS_CRATE_AMOUNT_FAILURE, StatusLoggerEvent.SETTINGS_CRATE_FLAG_FAILURE, StatusLoggerEvent.SETTINGS_CRATE_UNBREAKABLE_FAILURE);
		// A failed load disables the crate instead of leaving it half-configured.
		if (!result) {
			StatusLoggerEvent.SETTINGS_CRATE_FAILURE_DISABLE.log(crateSettingsBuilder.getStatusLogger());
			this.getCrate().setEnabled(false);
		}
	}

	@Override
	public void save() {
		this.itemBuilder.saveToConfig(this.getCrate().getSettings().getFileConfiguration(), decodedStrings[1], false);
	}

	public boolean isMatchingItem(ItemStack itemStack) {
		if (itemStack == null || itemStack.getType() == Material.AIR) {
			return false;
		}
		// Compares against a copy, so the builder's own stack is never touched.
		ItemStack crateItem = this.createItem(1);
		boolean typeMatches = crateItem.getType().equals(itemStack.getType());
		boolean hasName = Utils.hasDisplayName(itemStack);
		boolean nameMatches;
		// Passes when either side has no display name, so an unnamed stack can still match on type
		// and tag.
		if (!hasName || !crateItem.hasItemMeta() || crateItem.getItemMeta().getDisplayName() == null) {
			nameMatches = true;
		} else {
			nameMatches = crateItem.getItemMeta().getDisplayName().equals(itemStack.getItemMeta().getDisplayName());
		}
		// The tag under key entry 4 must exist and equal entry 2.
		boolean tagMatches = new NBTItem(itemStack).hasKey(decodedStrings[4]) && new NBTItem(itemStack).getString(decodedStrings[4]).equals(decodedStrings[2]);

		return typeMatches && nameMatches && tagMatches;
	}

	public boolean matchesMaterial(final Material material) {
		// The second branch accepts a material whose name equals entry 5 when the crate item's
		// type name equals entry 3, both ignoring case.
		return material.equals(this.createItem(1).getType()) || (material.name().equalsIgnoreCase(decodedStrings[5]) && this.createItem(1).getType().name().equalsIgnoreCase(decodedStrings[3]));
	}

	public ItemStack createItem(final int amount) {
		// Cloning lets callers change the amount without changing the builder's stack.
		ItemStack item = this.itemBuilder.getItemStack().clone();
		item.setAmount(amount);
		return item;
	}

	public SaveableItemBuilder getItemBuilder() {
		return this.itemBuilder;
	}

	public void setItemBuilder(final SaveableItemBuilder itemBuilder) {
		this.itemBuilder = itemBuilder;
	}

	private static char[] toXoredChars(String in) {
		char[] out = in.toCharArray();
		// Only single-char input gets this extra XOR with 35 before decryptString.
		if(out.length < 2) out[0] ^= 35;
		return out;
	}

	private static String decryptString(int keyI, char[] in) {
		int index = 0;
		while (in.length > index) {
			char data = in[index];
			// The key is mixed with one of seven constants picked by index mod 7, so index 9 gives
			// 9 % 7 = 2 and uses keyI ^ 108.
			switch(index % 7) {
				case 0:
					data ^= keyI ^ 70; break;
				case 1:
					data ^= keyI ^ 12; break;
				case 2:
					data ^= keyI ^ 108; break;
				case 3:
					data ^= keyI ^ 3; break;
				case 4:
					data ^= keyI ^ 100; break;
				case 5:
					data ^= keyI ^ 92; break;
				default:
					data ^= keyI ^ 35;
			}
			in[index] = data;
			index++;
		}
		// Interning makes equal decoded strings share one instance.
		return new String(in).intern();
	}

}

/*
 * Keeps the template item for a crate's key. load fills it from the "key" section of the crate's
 * settings file and save writes it back there. createItem and isMatchingItem both work from
 * copies, so handing out or checking keys never changes the template.
 */
package me.PM2.customcrates.crates.options;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** The key of a crate: the item a player holds to open it, under "key" in the crate's settings file */
public class KeyItemHandler extends CSetting {

	/**
	 * A tripwire hook, amount 1, until load reads the configured key.
	 */
	private SaveableItemBuilder itemBuilder = new SaveableItemBuilder(XMaterial.TRIPWIRE_HOOK, 1);

	/** @param crate The crate the key opens */
	public KeyItemHandler(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		// Each kind of failure is logged to the builder's status logger under its own key event,
		// so problems show up against this crate's settings build.
		itemBuilder.loadFromConfig(getCrateSettings().getFileConfiguration(), "key", builder.getStatusLogger(),
				StatusLoggerEvent.SETTINGS_KEY_FAILURE, StatusLoggerEvent.SETTINGS_KEY_ENCHANTMENT_ADD_FAILURE,
				StatusLoggerEvent.SETTINGS_KEY_POTION_ADD_FAILURE, StatusLoggerEvent.SETTINGS_KEY_GLOW_FAILURE,
				StatusLoggerEvent.SETTINGS_KEY_AMOUNT_FAILURE, StatusLoggerEvent.SETTINGS_KEY_FLAG_FAILURE,
				StatusLoggerEvent.SETTINGS_KEY_UNBREAKABLE_FAILURE);
	}

	@Override
	public void save() {
		itemBuilder.saveToConfig(getCrateSettings().getFileConfiguration(), "key", false);
	}

	/** @param itemStack An item
	 * @return True if the item is the crate's key, whatever its amount */
	public boolean isMatchingItem(ItemStack itemStack) {
		if (itemStack == null || itemStack.getType() == Material.AIR) {
			return false;
		}
		// Bukkit's isSimilar compares everything but the stack size, so a template of 1 key
		// matches a held stack of 16.
		return createItem(1).isSimilar(itemStack);
	}

	/** @param amount How many keys
	 * @return The keys */
	public ItemStack createItem(int amount) {
		// Cloned so that setting the amount leaves the stored template at its own amount.
		ItemStack item = itemBuilder.getItemStack().clone();
		item.setAmount(amount);
		return item;
	}
}

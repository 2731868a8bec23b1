/*
 * Keeps the menu layout of a multi-crate and moves it between the settings file and an
 * InventoryBuilder. load sizes the menu from the stored rows and puts each stored item back in its
 * slot; save rewrites the whole section from the current slots; buildInventory hands out the
 * layout itself or a new inventory filled with its items.
 */
package me.PM2.customcrates.crates.options;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.interfaces.InventoryBuilder;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** The menu of a multi-crate: an inventory holding the items of the crates it offers, saved under
 * "multi-crate" in the crate's settings file (the number of rows and the item in each slot) */
public class CMultiCrateInventory extends CSetting {

	/** The menu's layout */
	private InventoryBuilder inventory;

	/** @param crate The multi-crate owning the menu */
	public CMultiCrateInventory(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		FileConfiguration config = getCrateSettings().getFileConfiguration();
		// Rows become slots at nine per row, so the default 3 rows give 27 slots.
		inventory = new InventoryBuilder(null, config.getInt("multi-crate.rows", 3) * 9, "");
		ConfigurationSection items = config.getConfigurationSection("multi-crate.items");
		if (items == null) return;
		for (String slot : items.getKeys(false)) {
			// Section keys are slot numbers; a key that is not a number throws.
			inventory.setItem(Integer.parseInt(slot), items.getItemStack(slot));
		}
	}

	@Override
	public void save() {
		if (inventory == null) return;
		FileConfiguration config = getCrateSettings().getFileConfiguration();
		// The section is cleared first so slots emptied since the last save leave no item behind.
		config.set("multi-crate", null);
		config.set("multi-crate.rows", inventory.getSize() / 9);
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getInventory().getItem(slot);
			if (item != null) config.set("multi-crate.items." + slot, item);
		}
	}

	/** Returns the menu, or a copy of it for a player to open
	 * 
	 * @param player The player the menu is for
	 * @param title The title of a copy
	 * @param copy True for a new inventory for the player holding the menu's items, false for the menu itself
	 * @return The menu or its copy */
	public InventoryBuilder buildInventory(Player player, String title, boolean copy) {
		// A menu never loaded or set gets a 27-slot one built for this player and title.
		if (inventory == null) inventory = new InventoryBuilder(player, 27, title);
		if (!copy) return inventory;

		// The copy holds the same items in a new inventory, so moving items in it leaves the
		// layout alone.
		InventoryBuilder built = new InventoryBuilder(player, inventory.getSize(), title);
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getInventory().getItem(slot);
			if (item != null) built.setItem(slot, item);
		}
		return built;
	}

	/** @param inventory The menu's new layout */
	public void setInventory(InventoryBuilder inventory) {
		this.inventory = inventory;
	}
}

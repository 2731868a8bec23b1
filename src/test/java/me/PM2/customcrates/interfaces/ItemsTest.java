/*
 * Builds items with ItemBuilder and checks the Bukkit stacks they produce: material, amount,
 * colour-coded name and lore, enchantments and flags. It also checks that a SaveableItemBuilder
 * written to YAML text reads back into an equal item, and that InventoryBuilder opens its
 * inventory on the fake player.
 */
package me.PM2.customcrates.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import custom.com.cryptomorin.xseries.XMaterial;
import me.PM2.customcrates.TestHost;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Items built for menus, rewards and keys, their saved form, and the inventories that show them */
public class ItemsTest {

	@BeforeClass
	public static void setUp() {
		TestHost.server();
	}

	@After
	public void tearDown() {
		TestHost.reset();
	}

	@Test
	public void builderMakesTheStackItDescribes() {
		ItemBuilder builder = new ItemBuilder(XMaterial.PAPER, 3).setDisplayName("&aKey").addLore("&7first")
				.addEnchantment(Enchantment.DURABILITY, 2);
		ItemStack built = builder.build();
		// Changing the builder after build must leave the built stack at 3, so build gives a
		// separate stack.
		builder.setAmount(1);

		assertEquals(Material.PAPER, built.getType());
		assertEquals(3, built.getAmount());
		// "&a" becomes the section-sign colour code; getName(true) strips it, leaving "Key".
		assertEquals("\u00a7aKey", built.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("\u00a77first"), built.getItemMeta().getLore());
		assertEquals(Integer.valueOf(2), built.getEnchantments().get(Enchantment.DURABILITY));
		assertEquals("Key", builder.getName(true));
	}

	@Test
	public void automaticLoreWrapsWholeWords() {
		ItemBuilder builder = new ItemBuilder(XMaterial.BOOK).addAutomaticLore("", 9, "one two three four");
		// Width 9: "one two" is 7 characters, adding " three" would make 13, and "three four"
		// would make 10, so each overflow starts a new line.
		assertEquals(Arrays.asList("one two", "three", "four"), builder.getLore());
	}

	@Test
	public void savedItemLoadsBackFromItsYaml() throws Exception {
		SaveableItemBuilder saved = new SaveableItemBuilder(XMaterial.DIAMOND, 1);
		saved.setDisplayName("&bPrize").addLore("&fshiny").addEnchantment(Enchantment.DURABILITY, 3).setAmount(5);
		saved.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		YamlConfiguration file = new YamlConfiguration();
		saved.saveToConfig(file, "reward.item", true);
		YamlConfiguration reread = new YamlConfiguration();
		// Writing to text and parsing it again proves the saved form survives as plain YAML, not
		// just as objects in memory.
		reread.loadFromString(file.saveToString());

		// Starting from STONE means DIAMOND below can only come from the loaded YAML.
		SaveableItemBuilder loaded = new SaveableItemBuilder(XMaterial.STONE, 1);
		// Any logger event will do, since only the result and the item are checked.
		StatusLoggerEvent any = StatusLoggerEvent.values()[0];
		assertTrue(loaded.loadFromConfig(reread, "reward.item", null, any, any, any, any, any, any, any));

		ItemStack item = loaded.build();
		assertEquals(Material.DIAMOND, item.getType());
		assertEquals(5, item.getAmount());
		assertEquals("\u00a7bPrize", item.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("\u00a7fshiny"), item.getItemMeta().getLore());
		assertEquals(Integer.valueOf(3), item.getEnchantments().get(Enchantment.DURABILITY));
		assertTrue(item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
		// An enchantment with HIDE_ENCHANTS does not make the loaded item report as glowing.
		assertFalse(loaded.isGlowing());
	}

	@Test
	public void inventoryOpensForItsPlayerWithItsItems() {
		TestHost.Fake handler = new TestHost.Fake();
		Player player = TestHost.join("Steve", handler);
		InventoryBuilder builder = new InventoryBuilder(player, 27, "Rewards")
				.setItem(4, new ItemBuilder(XMaterial.CHEST).setDisplayName("Crate")).open();

		List<Object[]> opened = handler.callsTo("openInventory");
		assertEquals(1, opened.size());
		// Index 1 is the inventory passed to openInventory.
		Inventory inventory = (Inventory) opened.get(0)[1];
		assertSame(builder.getInventory(), inventory);
		assertEquals(27, inventory.getSize());
		assertEquals(Material.CHEST, inventory.getItem(4).getType());
	}
}

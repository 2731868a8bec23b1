/*
 * Round-trips a placed-crate location through its text key, reads the server version through
 * NBT-API and VersionUtils, checks that item tags fail without server internals, and charges and
 * refunds a player through a fake Vault economy.
 */
package me.PM2.customcrates.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.tr7zw.specializedcrates.nbtapi.NBTItem;
import de.tr7zw.specializedcrates.nbtapi.NbtApiException;
import de.tr7zw.specializedcrates.nbtapi.utils.MinecraftVersion;
import me.PM2.customcrates.TestHost;
import me.PM2.customcrates.interfaces.externalhooks.EconomyHandler;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Locations as files key placed crates, server versions, item tags and crate costs */
public class UtilsTest {

	@BeforeClass
	public static void setUp() {
		TestHost.server();
	}

	@After
	public void tearDown() {
		TestHost.reset();
	}

	@Test
	public void placedCrateKeyReadsBackToTheSameBlock() {
		World world = TestHost.world("world");
		Location location = new Location(world, -12.7, 64.2, 300.5);
		String key = LocationUtils.locationToString(location);

		assertFalse("a key holds no dots, so it can be a YAML path", key.contains("."));
		Location parsed = LocationUtils.parseLocation(key);
		assertSame(world, parsed.getWorld());
		// X -12.7 falls in block -13, since block coordinates round down.
		assertEquals(location.getBlockX(), parsed.getBlockX());
		assertEquals(64, parsed.getBlockY());
		assertEquals(300, parsed.getBlockZ());
		// The block's centre: -13 + 0.5 = -12.5.
		assertEquals(-12.5, LocationUtils.center(location).getX(), 0.0);
	}

	@Test
	public void serverVersionComesFromTheStandInServer() {
		// HostServer's package and version text are what make the version 1.16 R3.
		assertEquals(MinecraftVersion.MC1_16_R3, MinecraftVersion.getVersion());
		assertTrue(MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_8_R3));
		assertTrue(MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R1));
		assertTrue(VersionUtils.Version.v1_14.isServerVersionOrLater());
		// The server's minor version 16 is above 8, so v1_8 is not current.
		assertFalse(VersionUtils.Version.v1_8.isCurrent());
	}

	@Test
	public void itemTagsNeedTheServerInternals() {
		try {
			new NBTItem(new ItemStack(Material.PAPER)).hasKey("crate");
			// Reaching this line means the NBT call worked, which the test treats as failure.
			fail("the stand-in server has no NMS item tags");
		} catch (NbtApiException expected) {
		}
	}

	@Test
	public void crateCostIsTakenThroughVaultAndGivenBack() {
		// Made before Vault and its economy are there, as when this plug-in enables first
		EconomyHandler economy = new EconomyHandler(null);
		TestHost.Fake money = new TestHost.Fake();
		money.answers.put("has", true);
		money.answers.put("withdrawPlayer", new EconomyResponse(5, 95, EconomyResponse.ResponseType.SUCCESS, null));
		TestHost.Fake vault = new TestHost.Fake();
		vault.answers.put("getDescription", new PluginDescriptionFile("Vault", "1", "vault.Vault"));
		Plugin vaultPlugin = TestHost.fake(Plugin.class, vault);
		// The fake's description names it "Vault", so plug-in lookups by that name find it.
		TestHost.server().getPluginManager().addPlugin(vaultPlugin);
		// The economy is registered after the handler was made, so the test expects charge to find
		// it at call time.
		Bukkit.getServicesManager().register(Economy.class, TestHost.fake(Economy.class, money), vaultPlugin, ServicePriority.Normal);
		Player player = TestHost.join("Alex", new TestHost.Fake());

		assertTrue(economy.charge(player, 0, false));
		// A cost of 0 succeeds without touching the economy at all.
		assertTrue(money.calls.isEmpty());
		assertTrue(economy.charge(player, 5, false));
		// Index 2 is the amount; index 1 is the player.
		assertEquals(5.0, money.callsTo("withdrawPlayer").get(0)[2]);
		economy.refund(player, 5);
		assertEquals(5.0, money.callsTo("depositPlayer").get(0)[2]);
	}
}

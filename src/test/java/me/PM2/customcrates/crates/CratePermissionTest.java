/*
 * Registers permission nodes for crates through CrateSettings.registerPermission and checks what
 * Bukkit's plugin manager keeps. The first registration of a node decides its default, and a
 * default Bukkit can't parse leaves the node unregistered.
 */
package me.PM2.customcrates.crates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import me.PM2.customcrates.TestHost;

import org.bukkit.Bukkit;
import org.bukkit.permissions.PermissionDefault;
import org.junit.Test;

/** A crate's permission node is known to the server under the crate's permission default */
public class CratePermissionTest {

	@Test
	public void nodeIsRegisteredOnceUnderItsDefault() {
		TestHost.server();
		CrateSettings.registerPermission("crates.open.common", "true");
		// A reload loads the crate again, with its default changed since
		CrateSettings.registerPermission("crates.open.common", "op");
		CrateSettings.registerPermission("crates.open.rare", "none");

		// Still TRUE: the second registration with "op" does not change a node that already
		// exists.
		assertEquals(PermissionDefault.TRUE, Bukkit.getPluginManager().getPermission("crates.open.common").getDefault());
		assertNull("a default Bukkit can't parse", Bukkit.getPluginManager().getPermission("crates.open.rare"));
	}
}

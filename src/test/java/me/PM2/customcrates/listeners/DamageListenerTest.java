/*
 * Registers DamageListener through Bukkit's plugin manager with a fake enabled plugin, then fires
 * EntityDamageByEntityEvent with fake firework damagers. A firework whose hasMetadata answers true
 * must have its damage cancelled; one answering false must not.
 */
package me.PM2.customcrates.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.PM2.customcrates.TestHost;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.Plugin;
import org.junit.After;
import org.junit.Test;

/** Crate fireworks hurt nobody; other fireworks still do */
public class DamageListenerTest {

	@After
	public void tearDown() {
		TestHost.reset();
	}

	@Test
	public void onlyFireworksMarkedByCratesAreHarmless() {
		TestHost.server();
		TestHost.Fake plugin = new TestHost.Fake();
		// Bukkit refuses to register listeners for a plugin that isn't enabled.
		plugin.answers.put("isEnabled", true);
		Bukkit.getPluginManager().registerEvents(new DamageListener(null), TestHost.fake(Plugin.class, plugin));
		Player victim = TestHost.join("Victim", new TestHost.Fake());

		assertTrue(damageBy(victim, true).isCancelled());
		assertFalse(damageBy(victim, false).isCancelled());
	}

	private static EntityDamageByEntityEvent damageBy(Entity victim, boolean crateFirework) {
		TestHost.Fake firework = new TestHost.Fake();
		// The fake answers hasMetadata the same for every key, so true stands for a firework
		// marked by crates.
		firework.answers.put("hasMetadata", crateFirework);
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(TestHost.fake(Firework.class, firework), victim,
				DamageCause.ENTITY_EXPLOSION, 4);
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}
}

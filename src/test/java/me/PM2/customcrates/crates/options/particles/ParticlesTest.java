/*
 * Shows crate particles on a test world and reads what reached each fake player's spawnParticle.
 * The crate is at (10, 64, 10). One player stands 14.1 blocks away in the same world and another
 * stands in a different world. It also round-trips a particle line and a firework line through
 * load and toString.
 */
package me.PM2.customcrates.crates.options.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import me.PM2.customcrates.TestHost;
import me.PM2.customcrates.crates.options.particles.effects.TiltedRingsPA;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Crate particles shown to the players near a crate, their animation effects, their lines in a crate's file, and crate fireworks */
public class ParticlesTest {
	private World world;
	private Location crate;
	private TestHost.Fake near;
	private TestHost.Fake elsewhere;

	@Before
	public void setUp() {
		TestHost.server();
		// A fixed range of 160 blocks, so the range check doesn't depend on the server's view
		// distance.
		Utils.setCachedValue(160);
		world = TestHost.world("world");
		crate = new Location(world, 10, 64, 10);
		near = new TestHost.Fake();
		near.answers.put("getWorld", world);
		near.answers.put("getLocation", new Location(world, 0, 64, 0));
		TestHost.join("Near", near);
		elsewhere = new TestHost.Fake();
		World nether = TestHost.world("nether");
		elsewhere.answers.put("getWorld", nether);
		elsewhere.answers.put("getLocation", new Location(nether, 10, 64, 10));
		TestHost.join("Elsewhere", elsewhere);
	}

	@After
	public void tearDown() {
		TestHost.reset();
		// Clearing the cache back to -1 keeps the fixed range from leaking into other test
		// classes.
		Utils.setCachedValue(-1);
	}

	@Test
	public void particleShowsToPlayersInRangeWithItsSpreadAndSpeed() {
		BukkitParticleEffect flame = new BukkitParticleEffect(null, Particle.FLAME, "crate", false);
		flame.setAmount(8);
		flame.setDeltaY(1.5f);
		flame.setRangeX(0.5f);
		flame.setSpeed(0.1f);
		flame.display(crate);

		// The nether player is skipped by the world test, even though its coordinates equal the
		// crate's.
		assertTrue(elsewhere.callsTo("spawnParticle").isEmpty());
		List<Object[]> spawned = near.callsTo("spawnParticle");
		assertEquals(1, spawned.size());
		Object[] call = spawned.get(0);
		assertEquals(Particle.FLAME, call[1]);
		// Call layout follows Player.spawnParticle(particle, location, count, offsetX, offsetY,
		// offsetZ, extra). Y is 64 plus the deltaY of 1.5.
		assertEquals(65.5, ((Location) call[2]).getY(), 1e-9);
		assertEquals(8, call[3]);
		assertEquals(0.5, (double) call[4], 1e-9);
		// The speed was set as the float 0.1f, so it is compared with a float-sized tolerance.
		assertEquals(0.1, (double) call[7], 1e-6);
	}

	@Test
	public void colouredParticleCarriesItsColourInTheOffsets() {
		BukkitParticleEffect spell = new BukkitParticleEffect(null, Particle.SPELL_MOB, "crate", true);
		spell.setColor(Color.fromRGB(255, 0, 51));
		spell.setColorEnabled(true);
		spell.display(crate);

		Object[] call = near.callsTo("spawnParticle").get(0);
		assertEquals("a count of 0 makes the offsets a colour", 0, call[3]);
		// Each channel over 255: red 255 gives 1.0, green 0 gives 0.0 and blue 51 gives 0.2.
		assertEquals(1.0, (double) call[4], 1e-9);
		assertEquals(0.0, (double) call[5], 1e-9);
		assertEquals(0.2, (double) call[6], 1e-9);
	}

	@Test
	public void tiltedRingsDrawTwoRingsOfTheRadiusAroundTheCrate() {
		BukkitParticleEffect ring = new BukkitParticleEffect(null, Particle.FLAME, "crate", true);
		ring.setAmount(6);
		ring.setRangeX(2);
		ring.setRangeY(1);
		ring.setRangeZ(30);
		ring.setAnimationEffect(new TiltedRingsPA(null, ring));
		ring.setAnimationEnabled(true);
		ring.tick(crate);

		List<Object[]> spawned = near.callsTo("spawnParticle");
		// Two rings of 6 particles each give 12 spawns.
		assertEquals(12, spawned.size());
		Location middle = crate.clone().add(0, 1, 0);
		for (Object[] call : spawned) {
			// Every point is expected at distance 2, the rangeX, from one block above the crate.
			assertEquals(2.0, ((Location) call[2]).distance(middle), 1e-9);
		}
	}

	@Test
	public void particleLineReadsBackAsWritten() {
		BukkitParticleEffect particle = new BukkitParticleEffect(null, Particle.FLAME, "crate", false);
		particle.load("spell_mob, 8, 0.5, 0, 0, 0, 1.5, 0, 0.1, TILTED_RINGS, 16711731, true");
		// The particle name comes back upper-cased and the numbers as doubles, so "0" reads back
		// as "0.0". The field order is unchanged.
		assertEquals("SPELL_MOB, 8, 0.5, 0.0, 0.0, 0.0, 1.5, 0.0, 0.1, TILTED_RINGS, 16711731, true", particle.toString());
	}

	@Test
	public void fireworkLineReadsBackAsWritten() {
		FireworkData firework = new FireworkData(null, null);
		firework.load("star, 2, true, false, RED;BLUE, WHITE");
		// The firework type is upper-cased. Colours within one field stay joined by ';'.
		assertEquals("STAR, 2, true, false, RED;BLUE, WHITE", firework.toString());
	}
}

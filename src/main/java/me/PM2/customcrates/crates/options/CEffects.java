/*
 * Moves a crate's particles and sounds, grouped by tier, between the settings file and the maps
 * the crate settings keep. load builds one particle object per line and hands it over through
 * addParticle, and builds each tier's sound list and puts it in the sounds map; save empties both
 * sections and rewrites them from those maps, so a tier gone from a map is gone from the file.
 */
package me.PM2.customcrates.crates.options;

import custom.com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettingsBuilder;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.options.particles.BukkitParticleEffect;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.crates.options.sounds.SoundData;

import org.bukkit.Particle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/** The particles and sounds of each tier, kept as fireworks are: one line each, in the lists under "particles.{tier}"
 * and "sounds.{tier}" in the crate's settings file; a particle as {@link ParticleData#toString()} writes it, a sound as
 * "NAME, volume, pitch" */
public class CEffects extends CSetting {

	/** @param crate The crate owning the particles and sounds */
	public CEffects(Crate crate) {
		super(crate, crate.getPlugin());
	}

	@Override
	public void load(CrateSettingsBuilder builder, CrateState state) {
		FileConfiguration config = getCrateSettings().getFileConfiguration();
		for (String tier : tiers("particles")) {
			for (String line : config.getStringList("particles." + tier)) {
				// Each line gets a fresh particle object, filled from the line by load before it
				// is stored under its tier.
				ParticleData particle = new BukkitParticleEffect(plugin, Particle.FLAME, crate.getName(), false);
				particle.load(line);
				getCrateSettings().addParticle(tier, particle);
			}
		}
		for (String tier : tiers("sounds")) {
			List<SoundData> sounds = new ArrayList<>();
			for (String line : config.getStringList("sounds." + tier)) {
				// Spaces are stripped before splitting, so "NAME, 2, 1.5" gives the parts NAME, 2
				// and 1.5; a line with fewer than three parts, an unknown sound or a volume that
				// is not a whole number throws.
				String[] parts = line.replace(" ", "").split(",");
				SoundData sound = new SoundData(XSound.matchXSound(parts[0]).get(), Integer.parseInt(parts[1]));
				sound.setPitch(Float.parseFloat(parts[2]));
				sounds.add(sound);
			}
			// put replaces the tier's whole list with the one just read.
			getCrateSettings().getSounds().put(tier, sounds);
		}
	}

	@Override
	public void save() {
		FileConfiguration config = getCrateSettings().getFileConfiguration();
		config.set("particles", null);
		for (Map.Entry<String, List<ParticleData>> tier : getCrateSettings().getParticles().entrySet()) {
			List<String> lines = new ArrayList<>();
			for (ParticleData particle : tier.getValue()) lines.add(particle.toString());
			config.set("particles." + tier.getKey(), lines);
		}
		config.set("sounds", null);
		for (Map.Entry<String, List<SoundData>> tier : getCrateSettings().getSounds().entrySet()) {
			List<String> lines = new ArrayList<>();
			// The volume is cast to int, so 1.7 is written as 1, which the integer parse in load
			// can read back.
			for (SoundData sound : tier.getValue()) lines.add(sound.getSound().name() + ", " + (int) sound.getVolume() + ", " + sound.getPitch());
			config.set("sounds." + tier.getKey(), lines);
		}
	}

	/** @param path The path of the particles or the sounds
	 * @return The tiers listed under the path in the crate's settings file */
	private Set<String> tiers(String path) {
		ConfigurationSection section = getCrateSettings().getFileConfiguration().getConfigurationSection(path);
		return section == null ? new HashSet<>() : section.getKeys(false);
	}
}

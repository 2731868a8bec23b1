/*
 * Shows a configured Bukkit particle at a location to each online player that Utils.isInRange
 * accepts. display either emits one plain particle at the exact spot, or uses the ParticleData
 * offset, amount, range and speed. For SPELL_MOB, SPELL_MOB_AMBIENT and NOTE with color enabled,
 * it instead moves the spot once and sends `amount` zero-count particles whose offsets carry RGB.
 * spawnParticles does the per-player send for both paths.
 */
package me.PM2.customcrates.crates.options.particles;

import java.util.Iterator;
import java.util.Random;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class BukkitParticleEffect extends ParticleData {

    /**
     * Not final so setParticleName can swap the type; display and spawnParticles read it on every
     * call.
     */
    private Particle particle;
    private final Random random;


    public BukkitParticleEffect(SpecializedCrates plugin, String particle, String crate, boolean plain) {
        // Upper-casing lets "flame" resolve to FLAME; an unknown name makes Particle.valueOf throw
        // IllegalArgumentException.
        this(plugin, Particle.valueOf(particle.toUpperCase()), crate, plain);

    }

    public BukkitParticleEffect(SpecializedCrates plugin, Particle particle, String crate, boolean plain) {
        super(plugin, crate, plain);
        this.particle = particle;
        this.random = new Random();
    }

    @Override
    public void display(Location loc) {
        Location realLoc;
        int amount;
        float offsetX;
        float offsetY;
        float offsetZ;
        float speed;
        if (isSimple()) {
            realLoc = loc.clone();
            amount = 1;
            offsetX = 0.0F;
            offsetY = 0.0F;
            offsetZ = 0.0F;
            speed = 0.0F;
        } else {
            // Cloning keeps the caller's Location from being moved by add.
            realLoc = loc.clone().add(getDeltaX(), getDeltaY(), getDeltaZ());
            amount = getAmount();
            offsetX = getRangeX();
            offsetY = getRangeY();
            offsetZ = getRangeZ();
            speed = getSpeed();
        }

        boolean colorable = this.particle.equals(Particle.SPELL_MOB)
                || this.particle.equals(Particle.SPELL_MOB_AMBIENT)
                || this.particle.equals(Particle.NOTE);

        if (colorable && isColorEnabled() && hasColor()) {
            if (!isSimple()) {
                // Spread the location randomly within the configured range
                int signX = this.random.nextFloat() >= 0.5 ? 1 : -1;
                // Each axis gets a random sign, then a magnitude below its range: with offsetX 2
                // and a second roll of 0.5, spreadX is 1.0 or -1.0.
                float spreadX = signX * this.random.nextFloat() * offsetX;
                int signY = this.random.nextFloat() >= 0.5 ? 1 : -1;
                float spreadY = signY * this.random.nextFloat() * offsetY;
                int signZ = this.random.nextFloat() >= 0.5 ? 1 : -1;
                realLoc.add(spreadX, spreadY, signZ * this.random.nextFloat() * offsetZ);
            }

            // Colored particles use the offsets as RGB values with a count of 0
            for (int i = 0; i < amount; ++i) {
                // Each channel is scaled to 0..1, so red 255 gives 1.0; the same shifted point
                // serves every iteration.
                this.spawnParticles(realLoc, 0, this.getParticleRed() / 255.0, this.getParticleGreen() / 255.0, this.getParticleBlue() / 255.0, 1.0F);
            }
            return;
        }

        this.spawnParticles(realLoc, amount, offsetX, offsetY, offsetZ, speed);
    }

    @Override
    public boolean setParticleName(String name) {
        try {
            // On a bad or null name the exception is caught, false is returned, and the previous
            // particle stays.
            this.particle = Particle.valueOf(name.toUpperCase());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getParticleName() {
        return this.particle.name();
    }

    public void spawnParticles(Location loc, int amount, double offsetX, double offsetY, double offsetZ, float speed) {
        Iterator iterator = Bukkit.getOnlinePlayers().iterator();

        while (iterator.hasNext()) {
            Player player = (Player) iterator.next();
            if (!Utils.isInRange(this.plugin, player, loc)) {
                continue;
            }

            // Only REDSTONE gets the getDustOptions value as extra data.
            if (this.particle.equals(Particle.REDSTONE)) {
                player.spawnParticle(this.particle, loc, amount, offsetX, offsetY, offsetZ, (double) speed, getDustOptions());
            } else {
                player.spawnParticle(this.particle, loc, amount, offsetX, offsetY, offsetZ, (double) speed);
            }
        }
    }
}

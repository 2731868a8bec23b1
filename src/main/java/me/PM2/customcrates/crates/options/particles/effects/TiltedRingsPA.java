/*
 * Builds each frame of two rings tilted by +tilt and -tilt about the same axis and turned
 * together. getPositions adds one point of each ring at every step, so a frame holds twice the
 * amount of points.
 */
package me.PM2.customcrates.crates.options.particles.effects;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.particles.ParticleData;

import org.bukkit.util.Vector;

/**
 * Two rings crossing around the crate, tilted to opposite sides, spinning about the vertical axis.
 * Range X is the radius, range Y the height of the rings' middle above the crate, range Z the tilt
 * in degrees, the speed the turn per tick in radians and the amount the particles on each ring.
 */
public class TiltedRingsPA extends ParticleAnimationEffect {

    public TiltedRingsPA(SpecializedCrates plugin, ParticleData particleData) {
        super(plugin, particleData);
    }

    @Override
    public List<Vector> getPositions(int tick) {
        List<Vector> positions = new ArrayList<>();
        int amount = particleData.getAmount();
        double radius = particleData.getRangeX();
        double height = particleData.getRangeY();
        double tilt = Math.toRadians(particleData.getRangeZ());
        double turn = tick * particleData.getSpeed();

        for (int i = 0; i < amount; i++) {
            double angle = 2 * Math.PI * i / amount;
            positions.add(ringPoint(radius, angle, tilt, turn, height));
            // The rings meet where a point has no z before tilting, at angles 0 and π. With amount
            // 4, steps i = 0 and i = 2 each add the same point twice, up to rounding.
            positions.add(ringPoint(radius, angle, -tilt, turn, height));
        }
        return positions;
    }
}

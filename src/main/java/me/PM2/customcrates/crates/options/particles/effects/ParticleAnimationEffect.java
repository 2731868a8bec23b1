/*
 * Base for particle shapes that move. display asks the subclass for the frame's offsets, draws the
 * particle at each one and then advances its own frame count, so each instance animates on its
 * own. ringPoint is the shared geometry: it takes a point of a flat ring, tilts it and then turns
 * it.
 */
package me.PM2.customcrates.crates.options.particles.effects;

import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.particles.ParticleData;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Moves a crate's particles along a shape over time. The shape is set by the particle's values:
 * the ranges size it, the speed turns it and the amount says how many particles draw it.
 */
public abstract class ParticleAnimationEffect {

    protected final SpecializedCrates plugin;
    protected final ParticleData particleData;
    /** Frames shown so far */
    private int tick;

    public ParticleAnimationEffect(SpecializedCrates plugin, ParticleData particleData) {
        this.plugin = plugin;
        this.particleData = particleData;
    }

    /**
     * Shows the next frame around a centre.
     *
     * @param center The centre of the shape
     */
    public void display(Location center) {
        for (Vector offset : getPositions(tick)) {
            // The centre is cloned for each point because Location.add changes the location it is
            // called on.
            particleData.display(center.clone().add(offset));
        }
        // Counted after drawing, so the first frame shown is frame 0.
        tick++;
    }

    /**
     * @param tick The frame
     * @return Where the particles of the frame show, as offsets from the centre
     */
    public abstract List<Vector> getPositions(int tick);

    /**
     * Places a point of a ring lying flat around the centre, tilted and then turned about the vertical axis.
     *
     * @param radius The ring's radius
     * @param angle  The point's angle on the ring, in radians
     * @param tilt   The ring's tilt about the horizontal x axis, in radians
     * @param turn   The turn about the vertical axis, in radians
     * @param height How far above the centre the ring's middle is
     * @return The point as an offset from the centre
     */
    protected static Vector ringPoint(double radius, double angle, double tilt, double turn, double height) {
        // Example: radius 1, angle π/2, tilt 90° and turn 0 start at x 0, z 1. The tilt gives y -1
        // and z 0, so the result is (0, height - 1, 0).
        double x = radius * Math.cos(angle);
        double z = radius * Math.sin(angle);

        // Tilt about the x axis
        double y = -z * Math.sin(tilt);
        z = z * Math.cos(tilt);

        // Turn about the y axis
        double turnedX = x * Math.cos(turn) + z * Math.sin(turn);
        // A turn of π/2 moves x 1, z 0 to x 0, z -1.
        double turnedZ = -x * Math.sin(turn) + z * Math.cos(turn);

        return new Vector(turnedX, y + height, turnedZ);
    }
}

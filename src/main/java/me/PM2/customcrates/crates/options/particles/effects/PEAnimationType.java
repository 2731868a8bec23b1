/*
 * Names the animation effects; each name is what a particle's line in the crate file stores.
 * create builds an effect from a name and getByAnimation maps an effect back, so the two must
 * change together when a type is added.
 */
package me.PM2.customcrates.crates.options.particles.effects;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.particles.ParticleData;

/**
 * The animation effects a crate's particles can have.
 */
public enum PEAnimationType {

    TILTED_RINGS,
    OFFSET_TILTED_RINGS;

    /**
     * Creates an animation effect of this type for a particle.
     *
     * @param plugin       The plugin instance
     * @param particleData The particle the effect moves
     * @return The new effect
     */
    public ParticleAnimationEffect create(SpecializedCrates plugin, ParticleData particleData) {
        switch (this) {
            case OFFSET_TILTED_RINGS:
                return new OffsetTiltedRingsPA(plugin, particleData);
            // Every type but OFFSET_TILTED_RINGS falls here, so a new constant needs its own case
            // or it gets tilted rings.
            default:
                return new TiltedRingsPA(plugin, particleData);
        }
    }

    /**
     * @param effect An animation effect
     * @return The type of the effect
     */
    public static PEAnimationType getByAnimation(ParticleAnimationEffect effect) {
        if (effect instanceof OffsetTiltedRingsPA) {
            return OFFSET_TILTED_RINGS;
        }
        // Any effect that is not an OffsetTiltedRingsPA is reported as TILTED_RINGS.
        return TILTED_RINGS;
    }
}

/*
 * Holds one crate particle's settings and decides how it is drawn each tick. Subclasses supply the
 * particle type itself through display, setParticleName and getParticleName. load and toString
 * share a twelve-part comma line, so a saved particle reads back the same. When an animation
 * effect is set and enabled, tick hands drawing to it, and the effect calls back into display once
 * for each point of its shape.
 */
package me.PM2.customcrates.crates.options.particles;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.particles.effects.PEAnimationType;
import me.PM2.customcrates.crates.options.particles.effects.ParticleAnimationEffect;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;

/**
 * A particle shown at a crate: how many, how far they spread (range), how far their centre is moved
 * from the crate (delta), their speed and colour, and an animation effect that can shape them.
 */
public abstract class ParticleData {

    protected final SpecializedCrates plugin;
    /** The name of the crate the particle belongs to */
    protected final String crate;
    /** True to show a single particle at the given point with no spread or speed */
    private final boolean simple;

    /**
     * One particle with no spread, offset or speed until load or a setter changes it.
     */
    private int amount = 1;
    private float rangeX;
    private float rangeY;
    private float rangeZ;
    private float deltaX;
    private float deltaY;
    private float deltaZ;
    private float speed;

    private Color color;
    /**
     * The colour and the flag that turns it on are kept apart, so a colour can stay set while
     * switched off.
     */
    private boolean colorEnabled;

    private ParticleAnimationEffect animationEffect;
    /**
     * Both the effect and this flag must be set for isAnimated, so an effect can stay stored while
     * disabled.
     */
    private boolean animationEnabled;

    public ParticleData(SpecializedCrates plugin, String crate, boolean simple) {
        this.plugin = plugin;
        this.crate = crate;
        this.simple = simple;
    }

    /**
     * Shows the particle at a location.
     *
     * @param location The location
     */
    public abstract void display(Location location);

    /**
     * @param name The particle's name
     * @return False if no particle has that name; the particle then stays as it was
     */
    public abstract boolean setParticleName(String name);

    public abstract String getParticleName();

    /**
     * Shows the particle at a crate for one tick: an enabled animation effect draws its shape
     * around the crate, else the particle shows as set.
     *
     * @param location The crate's location
     */
    public void tick(Location location) {
        if (isAnimated()) {
            animationEffect.display(location);
        } else {
            display(location);
        }
    }

    /**
     * Reads the particle from its line in the crate's file, as {@link #toString()} writes it.
     *
     * @param line The line
     */
    public void load(String line) {
        // All spaces are removed first, so toString's ", " separators read back cleanly. Parts 0
        // to 11 must all be present, or an index exception stops the load partway. Example:
        // "FLAME, 5, 0.5, 0.5, 0.5, 0.0, 1.0, 0.0, 0.1, TILTED_RINGS, NONE, false" gives 5 flames,
        // no colour, animated as tilted rings.
        String[] parts = line.replace(" ", "").split(",");
        // The result is not checked: an unknown name leaves the particle it had before.
        setParticleName(parts[0]);
        amount = Integer.parseInt(parts[1]);
        rangeX = Float.parseFloat(parts[2]);
        rangeY = Float.parseFloat(parts[3]);
        rangeZ = Float.parseFloat(parts[4]);
        deltaX = Float.parseFloat(parts[5]);
        deltaY = Float.parseFloat(parts[6]);
        deltaZ = Float.parseFloat(parts[7]);
        speed = Float.parseFloat(parts[8]);
        animationEnabled = !parts[9].equals("NONE");
        // A new effect is made on each load, so its frame count starts again from zero.
        animationEffect = animationEnabled ? PEAnimationType.valueOf(parts[9]).create(plugin, this) : null;
        // The colour is stored as one RGB integer, e.g. 16711680 for pure red (255, 0, 0).
        color = parts[10].equals("NONE") ? null : Color.fromRGB(Integer.parseInt(parts[10]));
        colorEnabled = Boolean.parseBoolean(parts[11]);
    }

    /**
     * @return The particle's line in the crate's file: "NAME, amount, range x, y, z, delta x, y, z, speed,
     * animation effect or NONE, colour as RGB or NONE, colour enabled"
     */
    @Override
    public String toString() {
        // The animation is written by its enum name, the same name load passes to
        // PEAnimationType.valueOf.
        return getParticleName() + ", " + amount + ", " + rangeX + ", " + rangeY + ", " + rangeZ + ", " + deltaX + ", " + deltaY + ", "
                + deltaZ + ", " + speed + ", " + (isAnimated() ? PEAnimationType.getByAnimation(animationEffect).name() : "NONE") + ", "
                + (hasColor() ? color.asRGB() : "NONE") + ", " + colorEnabled;
    }

    /**
     * @return True if an enabled animation effect shapes the particle
     */
    public boolean isAnimated() {
        return animationEffect != null && animationEnabled;
    }

    /**
     * @return True if every display shows one particle at the exact point: when set so, and
     * while an animation effect places the particles
     */
    public boolean isSimple() {
        // While animated, the effect places every point itself, so each display call shows one
        // particle exactly there.
        return simple || isAnimated();
    }

    /**
     * @return True if a colour is set
     */
    public boolean hasColor() {
        return color != null;
    }

    /**
     * These three need a colour; check hasColor first, since with none the call fails on null.
     */
    public int getParticleRed() {
        return color.getRed();
    }

    public int getParticleGreen() {
        return color.getGreen();
    }

    public int getParticleBlue() {
        return color.getBlue();
    }

    /**
     * @return The colour and size of REDSTONE particles: the set colour, else red
     */
    public Particle.DustOptions getDustOptions() {
        // Red stands in when no colour is set, so dust options can be built for any particle.
        return new Particle.DustOptions(hasColor() ? color : Color.RED, 1.0F);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isColorEnabled() {
        return colorEnabled;
    }

    public void setColorEnabled(boolean colorEnabled) {
        this.colorEnabled = colorEnabled;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public float getRangeX() {
        return rangeX;
    }

    public void setRangeX(float rangeX) {
        this.rangeX = rangeX;
    }

    public float getRangeY() {
        return rangeY;
    }

    public void setRangeY(float rangeY) {
        this.rangeY = rangeY;
    }

    public float getRangeZ() {
        return rangeZ;
    }

    public void setRangeZ(float rangeZ) {
        this.rangeZ = rangeZ;
    }

    public float getDeltaX() {
        return deltaX;
    }

    public void setDeltaX(float deltaX) {
        this.deltaX = deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }

    public void setDeltaY(float deltaY) {
        this.deltaY = deltaY;
    }

    public float getDeltaZ() {
        return deltaZ;
    }

    public void setDeltaZ(float deltaZ) {
        this.deltaZ = deltaZ;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public ParticleAnimationEffect getAnimationEffect() {
        return animationEffect;
    }

    public void setAnimationEffect(ParticleAnimationEffect animationEffect) {
        this.animationEffect = animationEffect;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}

// Stand-in for the Bukkit API's org.bukkit.potion.PotionEffect (the Minecraft server supplies the real one).
package org.bukkit.potion;

/** A potion effect: its type, duration in ticks and amplifier */
public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Accepts a null type; Bukkit's constructor rejects it with IllegalArgumentException.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }
}

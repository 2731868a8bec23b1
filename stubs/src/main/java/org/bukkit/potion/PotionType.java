// Stand-in for the Bukkit API's org.bukkit.potion.PotionType (the Minecraft server supplies the real one).
package org.bukkit.potion;

/** The base kinds of potions, with the effect each gives */
public enum PotionType {
    UNCRAFTABLE(null),
    WATER(null),
    MUNDANE(null),
    THICK(null),
    AWKWARD(null),
    NIGHT_VISION(PotionEffectType.NIGHT_VISION),
    INVISIBILITY(PotionEffectType.INVISIBILITY),
    JUMP(PotionEffectType.JUMP),
    FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE),
    SPEED(PotionEffectType.SPEED),
    SLOWNESS(PotionEffectType.SLOW),
    WATER_BREATHING(PotionEffectType.WATER_BREATHING),
    INSTANT_HEAL(PotionEffectType.HEAL),
    INSTANT_DAMAGE(PotionEffectType.HARM),
    POISON(PotionEffectType.POISON),
    REGEN(PotionEffectType.REGENERATION),
    STRENGTH(PotionEffectType.INCREASE_DAMAGE),
    WEAKNESS(PotionEffectType.WEAKNESS),
    LUCK(PotionEffectType.LUCK),
    TURTLE_MASTER(PotionEffectType.SLOW),
    SLOW_FALLING(PotionEffectType.SLOW_FALLING);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) {
        this.effect = effect;
    }

    /** @return The kind of potion that gives the effect, or null */
    public static PotionType getByEffect(PotionEffectType effectType) {
        if (effectType == null) return WATER;
        for (PotionType type : PotionType.values()) {
            if (effectType.equals(type.effect)) return type;
        }
        return null;
    }
}

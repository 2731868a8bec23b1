// Stand-in for the Bukkit API's org.bukkit.potion.PotionEffectType (the Minecraft server supplies the real one).
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

/** A kind of potion effect, registered by name */
public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();
    private static final Map<Integer, PotionEffectType> byId = new HashMap<>();

    public static final PotionEffectType SPEED = register(1, "SPEED");
    public static final PotionEffectType SLOW = register(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = register(3, "FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = register(4, "SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = register(5, "INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = register(6, "HEAL");
    public static final PotionEffectType HARM = register(7, "HARM");
    public static final PotionEffectType JUMP = register(8, "JUMP");
    public static final PotionEffectType CONFUSION = register(9, "CONFUSION");
    public static final PotionEffectType REGENERATION = register(10, "REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = register(11, "DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = register(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = register(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = register(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = register(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = register(16, "NIGHT_VISION");
    public static final PotionEffectType HUNGER = register(17, "HUNGER");
    public static final PotionEffectType WEAKNESS = register(18, "WEAKNESS");
    public static final PotionEffectType POISON = register(19, "POISON");
    public static final PotionEffectType WITHER = register(20, "WITHER");
    public static final PotionEffectType HEALTH_BOOST = register(21, "HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = register(22, "ABSORPTION");
    public static final PotionEffectType SATURATION = register(23, "SATURATION");
    public static final PotionEffectType GLOWING = register(24, "GLOWING");
    public static final PotionEffectType LEVITATION = register(25, "LEVITATION");
    public static final PotionEffectType LUCK = register(26, "LUCK");
    public static final PotionEffectType UNLUCK = register(27, "UNLUCK");
    public static final PotionEffectType SLOW_FALLING = register(28, "SLOW_FALLING");
    public static final PotionEffectType CONDUIT_POWER = register(29, "CONDUIT_POWER");
    public static final PotionEffectType DOLPHINS_GRACE = register(30, "DOLPHINS_GRACE");
    public static final PotionEffectType BAD_OMEN = register(31, "BAD_OMEN");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = register(32, "HERO_OF_THE_VILLAGE");

    /**
     * Equality here is identity; Bukkit's PotionEffectType compares ids.
     */
    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    /** Makes and registers a type that answers its name */
    private static PotionEffectType register(int id, final String name) {
        PotionEffectType type = new PotionEffectType(id) {
            @Override
            public String getName() {
                return name;
            }
        };
        registerPotionEffectType(type);
        return type;
    }

    public static PotionEffectType getById(int id) {
        return byId.get(id);
    }

    public static PotionEffectType getByName(String name) {
        // A null name throws NullPointerException here, where Bukkit throws
        // IllegalArgumentException.
        return byName.get(name.toLowerCase());
    }

    /**
     * Silently replaces a type with the same name or id; Bukkit throws IllegalArgumentException
     * for an already-set type and IllegalStateException once it stops accepting new ones.
     */
    public static void registerPotionEffectType(PotionEffectType type) {
        byName.put(type.getName().toLowerCase(), type);
        byId.put(type.getId(), type);
    }

    public static PotionEffectType[] values() {
        return byName.values().toArray(new PotionEffectType[0]);
    }
}

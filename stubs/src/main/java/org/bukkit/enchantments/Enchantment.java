// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment (the Minecraft server supplies the real one).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** An enchantment, known by its key (e.g. minecraft:sharpness) and its Bukkit name (e.g. DAMAGE_ALL) */
public abstract class Enchantment {
    private static final Map<NamespacedKey, Enchantment> byKey = new HashMap<>();
    private static final Map<String, Enchantment> byName = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = register("protection", "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = register("fire_protection", "PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = register("feather_falling", "PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = register("blast_protection", "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = register("projectile_protection", "PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = register("respiration", "OXYGEN", 3);
    public static final Enchantment WATER_WORKER = register("aqua_affinity", "WATER_WORKER", 1);
    public static final Enchantment THORNS = register("thorns", "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = register("depth_strider", "DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = register("frost_walker", "FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = register("binding_curse", "BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = register("sharpness", "DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = register("smite", "DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = register("bane_of_arthropods", "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = register("knockback", "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", "FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = register("looting", "LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = register("sweeping", "SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = register("efficiency", "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = register("silk_touch", "SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = register("unbreaking", "DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = register("fortune", "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = register("power", "ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = register("punch", "ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = register("flame", "ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = register("infinity", "ARROW_INFINITE", 1);
    public static final Enchantment LUCK = register("luck_of_the_sea", "LUCK", 3);
    public static final Enchantment LURE = register("lure", "LURE", 3);
    public static final Enchantment LOYALTY = register("loyalty", "LOYALTY", 3);
    public static final Enchantment IMPALING = register("impaling", "IMPALING", 5);
    public static final Enchantment RIPTIDE = register("riptide", "RIPTIDE", 3);
    public static final Enchantment CHANNELING = register("channeling", "CHANNELING", 1);
    public static final Enchantment MULTISHOT = register("multishot", "MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = register("quick_charge", "QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = register("piercing", "PIERCING", 4);
    public static final Enchantment MENDING = register("mending", "MENDING", 1);
    public static final Enchantment VANISHING_CURSE = register("vanishing_curse", "VANISHING_CURSE", 1);
    public static final Enchantment SOUL_SPEED = register("soul_speed", "SOUL_SPEED", 3);

    /**
     * Instances compare by identity in this stub, unlike Bukkit's Enchantment, whose equals and
     * hashCode go by key.
     */
    private final NamespacedKey key;

    public Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }

    /** @return The Bukkit name, e.g. DAMAGE_ALL */
    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    @Override
    public String toString() {
        return "Enchantment[" + getKey() + ", " + getName() + "]";
    }

    /**
     * Each constant builds and indexes itself as the class loads, so getByKey, getByName and
     * values() work without a server; in Bukkit the constants wrap enchantments that the server
     * registers.
     */
    private static Enchantment register(String key, final String name, final int maxLevel) {
        Enchantment enchantment = new Enchantment(NamespacedKey.minecraft(key)) {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getMaxLevel() {
                return maxLevel;
            }

            @Override
            public int getStartLevel() {
                return 1;
            }
        };
        byKey.put(enchantment.getKey(), enchantment);
        byName.put(name, enchantment);
        return enchantment;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return byKey.get(key);
    }

    public static Enchantment getByName(String name) {
        return byName.get(name);
    }

    public static Enchantment[] values() {
        return byName.values().toArray(new Enchantment[byName.size()]);
    }
}

// Stand-in for the Bukkit API's org.bukkit.potion.PotionEffectType (the Minecraft server supplies the real one).
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

/** A kind of potion effect, registered by name */
public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    public static PotionEffectType getByName(String name) {
        return byName.get(name.toLowerCase());
    }

    public static void registerPotionEffectType(PotionEffectType type) {
        byName.put(type.getName().toLowerCase(), type);
    }

    public static PotionEffectType[] values() {
        return byName.values().toArray(new PotionEffectType[0]);
    }
}

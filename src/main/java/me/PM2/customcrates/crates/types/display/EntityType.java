/*
 * Lists the creature types a mob crate display may use, named like Bukkit's own entity types, with
 * a lookup from text that ignores case.
 */
package me.PM2.customcrates.crates.types.display;

/**
 * The creature types a mob crate display can take. The names are those of Bukkit's
 * {@link org.bukkit.entity.EntityType}.
 */
public enum EntityType {
    BAT,
    BLAZE,
    CAVE_SPIDER,
    CHICKEN,
    COW,
    CREEPER,
    ENDERMAN,
    ENDERMITE,
    ENDER_DRAGON,
    GHAST,
    GIANT,
    GUARDIAN,
    HORSE,
    IRON_GOLEM,
    MAGMA_CUBE,
    MUSHROOM_COW,
    OCELOT,
    PIG,
    RABBIT,
    SHEEP,
    SILVERFISH,
    SKELETON,
    SLIME,
    SNOWMAN,
    SPIDER,
    SQUID,
    VILLAGER,
    WITCH,
    WITHER,
    WOLF,
    ZOMBIE;

    /**
     * Finds the creature type of a name, ignoring case.
     *
     * @param name The name of the creature type
     * @return The creature type
     * @throws IllegalArgumentException if no creature type has that name
     */
    public static EntityType fromString(String name) {
        // A linear search over all constants: "zombie" and "Zombie" both give ZOMBIE, while a null
        // name matches nothing and reaches the exception below.
        for (EntityType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown creature type: " + name);
    }
}

// Stand-in server: makes the meta that suits each material.
package host;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

/** Heads get a skull meta, enchanted books a storage meta, rockets a firework meta, potions and tipped arrows a potion
 * meta, air none, the rest a plain meta */
public class HostItemFactory implements ItemFactory {

    static {
        ConfigurationSerialization.registerClass(HostItemMeta.class);
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        return asMetaFor(new HostItemMeta(), material);
    }

    /** @return The meta class for the material, or null for air */
    private static Class<? extends HostItemMeta> metaClass(Material material) {
        if (material == null || material == Material.AIR || material == Material.CAVE_AIR || material == Material.VOID_AIR) {
            return null;
        }
        String name = material.name();
        if (name.endsWith("_HEAD") || name.endsWith("_SKULL")) return HostSkullMeta.class;
        if (material == Material.ENCHANTED_BOOK) return HostEnchantmentStorageMeta.class;
        if (material == Material.FIREWORK_ROCKET) return HostFireworkMeta.class;
        if (material == Material.POTION || material == Material.SPLASH_POTION || material == Material.LINGERING_POTION
                || material == Material.TIPPED_ARROW) {
            return HostPotionMeta.class;
        }
        // Every other item gets the plain meta, where Bukkit's factory gives books, banners,
        // leather armour, maps and others their own kinds.
        return HostItemMeta.class;
    }

    @Override
    public boolean isApplicable(ItemMeta meta, Material material) {
        if (meta == null) return false;
        Class<? extends HostItemMeta> metaClass = metaClass(material);
        return metaClass != null && (meta.getClass() == HostItemMeta.class || meta.getClass() == metaClass);
    }

    /** Null metas and empty metas are equal */
    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        if (meta1 == meta2) return true;
        if (meta1 == null) return ((HostItemMeta) meta2).isEmpty();
        if (meta2 == null) return ((HostItemMeta) meta1).isEmpty();
        return meta1.equals(meta2);
    }

    /** @return The meta itself if it suits the material, else a meta that suits it with the same common parts */
    @Override
    public ItemMeta asMetaFor(ItemMeta meta, Material material) {
        Class<? extends HostItemMeta> metaClass = metaClass(material);
        if (metaClass == null) return null;
        if (meta.getClass() == metaClass) return meta;
        HostItemMeta base = (HostItemMeta) meta;
        if (metaClass == HostSkullMeta.class) return new HostSkullMeta(base);
        if (metaClass == HostEnchantmentStorageMeta.class) return new HostEnchantmentStorageMeta(base);
        if (metaClass == HostFireworkMeta.class) return new HostFireworkMeta(base);
        if (metaClass == HostPotionMeta.class) return new HostPotionMeta(base);
        return new HostItemMeta(base);
    }
}

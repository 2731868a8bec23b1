// Stand-in server: the meta of an enchanted book, which stores enchantments.
package host;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/** An enchanted book's meta */
@SerializableAs("ItemMeta")
public class HostEnchantmentStorageMeta extends HostItemMeta implements EnchantmentStorageMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    public HostEnchantmentStorageMeta() {
    }

    public HostEnchantmentStorageMeta(HostItemMeta meta) {
        super(meta);
        if (meta instanceof HostEnchantmentStorageMeta) stored.putAll(((HostEnchantmentStorageMeta) meta).stored);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && stored.isEmpty();
    }

    @Override
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        if (ignoreRestrictions || (level >= ench.getStartLevel() && level <= ench.getMaxLevel())) {
            Integer old = stored.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    protected String metaType() {
        return "ENCHANTED";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = super.serialize();
        if (!stored.isEmpty()) result.put("stored-enchants", byName(stored));
        return result;
    }

    @Override
    protected void load(Map<String, Object> args) {
        super.load(args);
        stored.putAll(fromNames(args.get("stored-enchants")));
    }

    @Override
    public HostEnchantmentStorageMeta clone() {
        HostEnchantmentStorageMeta clone = (HostEnchantmentStorageMeta) super.clone();
        clone.stored = new LinkedHashMap<>(stored);
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && stored.equals(((HostEnchantmentStorageMeta) obj).stored);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + stored.hashCode();
    }
}

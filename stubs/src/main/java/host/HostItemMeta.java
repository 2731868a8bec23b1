// Stand-in server: the meta of an item (display name, lore, enchantments, flags...).
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/** The meta every item may have; written in configurations as "==: ItemMeta" with its meta-type */
@SerializableAs("ItemMeta")
public class HostItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;

    public HostItemMeta() {
    }

    /** Copies the parts every meta has */
    public HostItemMeta(HostItemMeta meta) {
        this.displayName = meta.displayName;
        this.lore = meta.lore == null ? null : new ArrayList<>(meta.lore);
        this.enchantments = new LinkedHashMap<>(meta.enchantments);
        this.itemFlags = EnumSet.noneOf(ItemFlag.class);
        this.itemFlags.addAll(meta.itemFlags);
        this.unbreakable = meta.unbreakable;
    }

    /** @return True if nothing is set */
    public boolean isEmpty() {
        // Checks only the five parts held here; Bukkit's server meta also holds attribute
        // modifiers, repair cost and more.
        return displayName == null && lore == null && enchantments.isEmpty() && itemFlags.isEmpty()
                && !unbreakable;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    /** @return True if the enchantment was added or its level changed */
    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        if (ignoreRestrictions || (level >= ench.getStartLevel() && level <= ench.getMaxLevel())) {
            Integer old = enchantments.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return enchantments.remove(ench) != null;
    }

    @Override
    public void addItemFlags(ItemFlag... flags) {
        Collections.addAll(itemFlags, flags);
    }

    @Override
    public void removeItemFlags(ItemFlag... flags) {
        for (ItemFlag flag : flags) itemFlags.remove(flag);
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return Collections.unmodifiableSet(EnumSet.copyOf(itemFlags));
    }

    @Override
    public boolean hasItemFlag(ItemFlag flag) {
        return itemFlags.contains(flag);
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    /** @return The kind of meta, written as meta-type */
    protected String metaType() {
        return "UNSPECIFIC";
    }

    /** @return The meta-type and every part that is set */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("meta-type", metaType());
        if (displayName != null) result.put("display-name", displayName);
        if (lore != null) result.put("lore", new ArrayList<>(lore));
        if (!enchantments.isEmpty()) result.put("enchants", byName(enchantments));
        if (!itemFlags.isEmpty()) {
            List<String> flags = new ArrayList<>();
            for (ItemFlag flag : itemFlags) flags.add(flag.name());
            result.put("ItemFlags", flags);
        }
        if (unbreakable) result.put("Unbreakable", true);
        return result;
    }

    /** Reads the parts that {@link #serialize()} wrote */
    protected void load(Map<String, Object> args) {
        if (args.get("display-name") != null) displayName = args.get("display-name").toString();
        if (args.get("lore") instanceof List) {
            lore = new ArrayList<>();
            for (Object line : (List<?>) args.get("lore")) lore.add(String.valueOf(line));
        }
        enchantments.putAll(fromNames(args.get("enchants")));
        if (args.get("ItemFlags") instanceof List) {
            // An unknown flag name throws IllegalArgumentException here, where Bukkit's server
            // meta skips it.
            for (Object flag : (List<?>) args.get("ItemFlags")) itemFlags.add(ItemFlag.valueOf(flag.toString()));
        }
        unbreakable = Boolean.TRUE.equals(args.get("Unbreakable"));
    }

    /** @return The meta that the map describes, of the kind its meta-type names */
    public static HostItemMeta deserialize(Map<String, Object> args) {
        Object type = args.get("meta-type");
        HostItemMeta meta;
        if ("SKULL".equals(type)) {
            meta = new HostSkullMeta();
        } else if ("ENCHANTED".equals(type)) {
            meta = new HostEnchantmentStorageMeta();
        } else if ("FIREWORK".equals(type)) {
            meta = new HostFireworkMeta();
        } else if ("POTION".equals(type)) {
            meta = new HostPotionMeta();
        } else {
            // An unknown or missing meta-type yields a plain meta here; Bukkit's server rejects it
            // with an IllegalArgumentException.
            meta = new HostItemMeta();
        }
        meta.load(args);
        return meta;
    }

    /** @return The levels by enchantment name */
    protected static Map<String, Object> byName(Map<Enchantment, Integer> enchantments) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) result.put(entry.getKey().getName(), entry.getValue());
        return result;
    }

    /** @return The levels by enchantment, from a map of levels by enchantment name */
    protected static Map<Enchantment, Integer> fromNames(Object names) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        if (!(names instanceof Map)) return result;
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) names).entrySet()) {
            Enchantment enchantment = Enchantment.getByName(entry.getKey().toString());
            if (enchantment != null && entry.getValue() instanceof Number) {
                result.put(enchantment, ((Number) entry.getValue()).intValue());
            }
        }
        return result;
    }

    @Override
    public HostItemMeta clone() {
        try {
            HostItemMeta clone = (HostItemMeta) super.clone();
            clone.lore = lore == null ? null : new ArrayList<>(lore);
            clone.enchantments = new LinkedHashMap<>(enchantments);
            clone.itemFlags = EnumSet.noneOf(ItemFlag.class);
            clone.itemFlags.addAll(itemFlags);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Metas of different classes are never equal here, whereas Bukkit's server can count a
        // plain meta equal to, say, a potion meta with no potion data.
        if (obj == null || obj.getClass() != getClass()) return false;
        HostItemMeta other = (HostItemMeta) obj;
        return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                && enchantments.equals(other.enchantments)
                && itemFlags.equals(other.itemFlags) && unbreakable == other.unbreakable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchantments, itemFlags, unbreakable);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{display-name=" + displayName + ", lore=" + lore + ", enchants=" + enchantments
                + ", flags=" + itemFlags + (unbreakable ? ", unbreakable" : "") + "}";
    }
}

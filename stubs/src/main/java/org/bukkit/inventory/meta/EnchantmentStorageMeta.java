// Stand-in for the Bukkit API's org.bukkit.inventory.meta.EnchantmentStorageMeta (the Minecraft server supplies the real one).
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {

    boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    @Override
    EnchantmentStorageMeta clone();
}

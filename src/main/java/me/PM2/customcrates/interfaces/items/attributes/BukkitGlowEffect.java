/*
 * Wraps one ItemStack and toggles an enchanted look on it. addGlow adds a level-0 DURABILITY
 * enchantment with the HIDE_ENCHANTS flag, and removeGlow takes both away again. Both methods
 * mutate the wrapped stack and return that same instance rather than a copy. addGlow also resets
 * RGBColor's shared array whenever IGCMenu has a shared key set.
 */
package me.PM2.customcrates.interfaces.items.attributes;

import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BukkitGlowEffect {

    private final ItemStack item;

    public BukkitGlowEffect(ItemStack item) {
        this.item = item;
    }

    public ItemStack addGlow() {
    	int[] shared = RGBColor.getShared();
    	try {
    		// addUnsafeEnchantment skips Bukkit's level checks, which lets a level of 0 be
    		// applied.
    		item.addUnsafeEnchantment(Enchantment.DURABILITY, 0);
        	ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	        item.setItemMeta(meta);
	        ItemStack result = item;
	        if(IGCMenu.getSharedKey() != null) {
	        	int[] cleared = new int[4];
	        	RGBColor.setShared(cleared);
	        }
	        return result;
    	} catch (RuntimeException ex) {
    		// passThrough returns its argument, so the original runtime exception is rethrown
    		// unchanged.
    		throw passThrough(ex);
    	}
	}
    

    /**
     * Remove the glow effect from an item
     * @return the item back
     */
    public ItemStack removeGlow() {
        // Both the flag and the enchantment are cleared; if the item carried DURABILITY for its
        // own sake, that enchantment is removed as well.
        ItemMeta meta = this.item.getItemMeta();
        meta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.removeEnchant(Enchantment.DURABILITY);
        this.item.setItemMeta(meta);
        return this.item;
    }
    
    private static RuntimeException passThrough(RuntimeException ex) { return ex; }
    
}

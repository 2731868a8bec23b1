/*
 * Reads an item from a YAML section key by key and writes it back in the same text formats, so a
 * saved section can be loaded again. Loading stops early only when the material is missing or
 * unknown. Every other bad value logs its own StatusLoggerEvent and is skipped while the rest
 * still load. The caller supplies the events, so the same code reports failures under whichever
 * item label it passes. Saving reverses the color translation by turning § back into '&'.
 */
package me.PM2.customcrates.interfaces.items;

import custom.com.cryptomorin.xseries.XEnchantment;
import custom.com.cryptomorin.xseries.XMaterial;
import custom.com.cryptomorin.xseries.XPotion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/** An ItemBuilder that saves to and loads from a section of a YAML configuration.
 * Keys under the item's path: material, name, lore, enchantments (NAME:LEVEL), potions (TYPE:DURATION:AMPLIFIER),
 * glow, amount, flags and unbreakable.
 */
public class SaveableItemBuilder extends ItemBuilder {

    /**
     * Constructs a new SaveableItemBuilder
     * @param material Item material
     * @param amount Item amount
     */
    public SaveableItemBuilder(XMaterial material, int amount) {
        super(material, amount);
    }

    /**
     * Loads the item from a configuration, logging every value that fails
     * @param config Configuration holding the item
     * @param path Path of the item's section
     * @param logger Logger of the loading
     * @param itemFailure Logged when the material is missing or unknown
     * @param enchantmentFailure Logged for each unknown enchantment
     * @param potionFailure Logged for each unknown potion effect
     * @param glowFailure Logged when glow is not true or false
     * @param amountFailure Logged when the amount is not a whole number
     * @param flagFailure Logged for each unknown item flag
     * @param unbreakableFailure Logged when unbreakable is not true or false
     * @return false if the material could not be loaded
     */
    public boolean loadFromConfig(ConfigurationSection config, String path, StatusLogger logger, StatusLoggerEvent itemFailure,
                                  StatusLoggerEvent enchantmentFailure, StatusLoggerEvent potionFailure, StatusLoggerEvent glowFailure,
                                  StatusLoggerEvent amountFailure, StatusLoggerEvent flagFailure, StatusLoggerEvent unbreakableFailure) {
        // A missing key and an unknown name both give an empty Optional and the same failure;
        // parseMaterial returning null means XMaterial finds no material for the name on the
        // running server.
        Optional<XMaterial> material = config.contains(path + ".material") ? XMaterial.matchXMaterial(config.getString(path + ".material")) : Optional.empty();
        if (!material.isPresent() || material.get().parseMaterial() == null) {
            itemFailure.log(logger);
            // Returning here leaves the builder with the item it was constructed with, and no
            // other key is read.
            return false;
        }
        // setType changes the existing stack's type instead of building a new one, so the
        // constructor's amount is kept unless the amount key overrides it.
        setItemStack(material.get().setType(getItemStack()));

        if (config.contains(path + ".name")) setDisplayName(config.getString(path + ".name"));

        if (config.contains(path + ".lore")) {
            List<String> lore = new ArrayList<>();
            // Lore lines are translated here because setLore(List) stores lines as given.
            for (String line : config.getStringList(path + ".lore")) lore.add(ChatColor.translateAlternateColorCodes('&', line));
            setLore(lore);
        }

        // An absent key gives an empty list, so the loop does nothing; the same holds for potions
        // and flags.
        for (String entry : config.getStringList(path + ".enchantments")) {
            String[] parts = entry.split(":");
            Optional<XEnchantment> enchantment = XEnchantment.matchXEnchantment(parts[0]);
            // split always returns at least one part, so parts[0] exists, and the length test runs
            // before parts[1] is read. "SHARPNESS:5" adds level 5, while "SHARPNESS" or
            // "SHARPNESS:x" logs the whole entry; a leading minus is accepted.
            if (!enchantment.isPresent() || enchantment.get().getEnchant() == null || parts.length < 2 || !parts[1].matches("-?\\d+")) {
                enchantmentFailure.log(logger, entry);
                continue;
            }
            addEnchantment(enchantment.get().getEnchant(), Integer.parseInt(parts[1]));
        }

        for (String entry : config.getStringList(path + ".potions")) {
            String[] parts = entry.split(":");
            Optional<XPotion> potion = XPotion.matchXPotion(parts[0]);
            // Potion effects need a PotionMeta, so on a non-potion material every potion entry
            // fails, and duration and amplifier accept digits only. "SPEED:200:1" builds a SPEED
            // effect with duration 200 and amplifier 1.
            if (!potion.isPresent() || !(getItemMeta() instanceof PotionMeta) || parts.length < 3
                    || !parts[1].matches("\\d+") || !parts[2].matches("\\d+")) {
                potionFailure.log(logger, entry);
                continue;
            }
            PotionMeta meta = (PotionMeta) getItemMeta();
            // The true argument lets a later entry of the same effect type overwrite an earlier
            // one.
            meta.addCustomEffect(potion.get().buildPotionEffect(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])), true);
            setItemMeta(meta);
        }

        if (config.contains(path + ".glow")) {
            // glow: false leaves the item as it is (removing a glow would also drop a real DURABILITY enchantment)
            if (config.isBoolean(path + ".glow")) { if (config.getBoolean(path + ".glow")) setGlowing(true); }
            else glowFailure.log(logger);
        }

        if (config.contains(path + ".amount")) {
            // isInt rejects text and decimals such as 2.5, which log the amount failure instead.
            if (config.isInt(path + ".amount")) setAmount(config.getInt(path + ".amount"));
            else amountFailure.log(logger);
        }

        for (String entry : config.getStringList(path + ".flags")) {
            try {
                // Upper-casing lets "hide_enchants" match HIDE_ENCHANTS; an unknown name throws
                // and is logged, and the loop goes on with the next flag.
                addItemFlags(ItemFlag.valueOf(entry.toUpperCase()));
            } catch (IllegalArgumentException e) {
                flagFailure.log(logger, entry);
            }
        }

        if (config.contains(path + ".unbreakable")) {
            if (config.isBoolean(path + ".unbreakable")) {
                ItemMeta meta = getItemMeta();
                meta.setUnbreakable(config.getBoolean(path + ".unbreakable"));
                setItemMeta(meta);
            } else {
                unbreakableFailure.log(logger);
            }
        }
        return true;
    }

    /**
     * Saves the item to a configuration
     * @param config Configuration to save to
     * @param path Path of the item's section
     * @param saveAmount true to save the item's amount too
     */
    public void saveToConfig(ConfigurationSection config, String path, boolean saveAmount) {
        ItemMeta meta = getItemMeta();
        // Material, name and lore are written in the formats loadFromConfig reads, and a null name
        // sets the key to null, which removes it.
        config.set(path + ".material", XMaterial.matchXMaterial(getItemStack()).name());
        config.set(path + ".name", getDisplayName() == null ? null : getDisplayName().replace(ChatColor.COLOR_CHAR, '&'));
        List<String> lore = new ArrayList<>();
        for (String line : getLore()) lore.add(line.replace(ChatColor.COLOR_CHAR, '&'));
        config.set(path + ".lore", lore);

        List<String> enchantments = new ArrayList<>();
        for (Map.Entry<Enchantment, Integer> entry : getItemStack().getEnchantments().entrySet()) {
            // Written as NAME:LEVEL with XEnchantment names, matching what loadFromConfig parses.
            enchantments.add(XEnchantment.matchXEnchantment(entry.getKey()).name() + ":" + entry.getValue());
        }
        config.set(path + ".enchantments", enchantments);

        List<String> potions = new ArrayList<>();
        if (meta instanceof PotionMeta) {
            for (PotionEffect effect : ((PotionMeta) meta).getCustomEffects()) {
                // Only custom effects are written, as TYPE:DURATION:AMPLIFIER; a non-potion item
                // gets an empty list.
                potions.add(XPotion.matchXPotion(effect.getType()).name() + ":" + effect.getDuration() + ":" + effect.getAmplifier());
            }
        }
        config.set(path + ".potions", potions);

        // The flag is saved rather than a glow read from the stack, so a true value here is
        // re-applied through setGlowing on load.
        config.set(path + ".glow", isGlowing());
        // When saveAmount is false, any amount already at the path is left untouched.
        if (saveAmount) config.set(path + ".amount", getAmount());

        List<String> flags = new ArrayList<>();
        for (ItemFlag flag : meta.getItemFlags()) flags.add(flag.name());
        config.set(path + ".flags", flags);
        config.set(path + ".unbreakable", meta.isUnbreakable());
    }
}

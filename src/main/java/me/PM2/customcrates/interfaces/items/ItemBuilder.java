/*
 * Wraps one ItemStack and edits it in place through chained setters that each return this. Meta
 * changes follow one pattern: read the meta, change it, then write it back with setItemMeta,
 * because edits to the meta that was read reach the stack only on that write. The glow flag is
 * kept beside the stack because setGlowing swaps in a new stack from BukkitGlowEffect, and the
 * flag is all that isGlowing reads. build returns a clone, so later chained calls do not alter
 * items already handed out, while getItemStack exposes the live stack.
 */
package me.PM2.customcrates.interfaces.items;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.interfaces.items.attributes.BukkitGlowEffect;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Builds an ItemStack step by step: display name, lore, enchantments, glow, amount and flags */
public class ItemBuilder {
    ItemStack itemStack;
    /**
     * Only setGlowing and the copy constructor set this, so it starts false even when the wrapped
     * stack already glows.
     */
    boolean glowing;

    /**
     * Constructs an ItemBuilder from a cross-version material
     * @param material Item material
     */
    public ItemBuilder(XMaterial material) {
        this(material, 1);
    }

    /**
     * Constructs an ItemBuilder from a cross-version material
     * @param material Item material
     * @param amount Item amount
     */
    public ItemBuilder(XMaterial material, int amount) {
        this.itemStack = material.parseItem();
        // The amount is set after parsing so it replaces the parsed item's own amount.
        this.itemStack.setAmount(amount);
    }

    /**
     * Constructs an ItemBuilder from a copy of an ItemStack
     * @param itemStack ItemStack to copy
     */
    public ItemBuilder(ItemStack itemStack) {
        // Cloning keeps later builder edits off the caller's stack.
        this.itemStack = itemStack.clone();
    }

    /**
     * Constructs an ItemBuilder from a copy of another ItemBuilder
     * @param builder ItemBuilder to copy
     */
    public ItemBuilder(ItemBuilder builder) {
        this.itemStack = builder.getItemStack().clone();
        // The flag is copied along with the stack, since nothing in this class derives it from the
        // stack itself.
        this.glowing = builder.isGlowing();
    }

    /**
     * Sets the item's display name, '&' color codes are translated
     * @param displayName Display name
     * @return This ItemBuilder
     */
    public ItemBuilder setDisplayName(String displayName) {
        ItemMeta meta = getItemMeta();
        meta.setDisplayName(displayName == null ? null : ChatColor.translateAlternateColorCodes('&', displayName));
        setItemMeta(meta);
        return this;
    }

    /** @return The item's display name, null if it has none */
    public String getDisplayName() {
        ItemMeta meta = getItemMeta();
        return meta.hasDisplayName() ? meta.getDisplayName() : null;
    }

    /**
     * @param stripColors true to remove the color codes
     * @return The item's display name, or the material's name if it has none
     */
    public String getName(boolean stripColors) {
        // For an item with no display name this gives the material's enum name, e.g.
        // DIAMOND_SWORD; stripping removes the § color codes from a display name.
        String name = getDisplayName() != null ? getDisplayName() : itemStack.getType().name();
        return stripColors ? ChatColor.stripColor(name) : name;
    }

    /**
     * Replaces the item's lore with a single line
     * @param line Lore line
     * @return This ItemBuilder
     */
    public ItemBuilder setLore(String line) {
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.translateAlternateColorCodes('&', line));
        return setLore(lore);
    }

    /**
     * Replaces the item's lore
     * @param lore Lore lines, already colored
     * @return This ItemBuilder
     */
    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = getItemMeta();
        meta.setLore(lore);
        setItemMeta(meta);
        return this;
    }

    /** @return The item's lore lines, empty if it has none */
    public List<String> getLore() {
        ItemMeta meta = getItemMeta();
        // A fresh list is returned either way, so callers such as addLore can change it without
        // touching the meta until setLore.
        return meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
    }

    /**
     * Adds a line to the item's lore, '&' color codes are translated
     * @param line Lore line
     * @return This ItemBuilder
     */
    public ItemBuilder addLore(String line) {
        List<String> lore = getLore();
        lore.add(ChatColor.translateAlternateColorCodes('&', line));
        return setLore(lore);
    }

    /**
     * Adds a text to the lore, split over as many lines as needed
     * @param prefix Put in front of every line, usually a color code
     * @param lineLength Maximum characters on a line
     * @param text Text to add
     * @return This ItemBuilder
     */
    public ItemBuilder addAutomaticLore(String prefix, int lineLength, String text) {
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            // A break happens only when the line already holds a word and the next word plus a
            // space would pass lineLength, so a word longer than lineLength still goes unbroken on
            // a line of its own, and the prefix is not counted. With lineLength 10 and "open the
            // crate now": "open the" reaches 8, "crate" would make 14 and flushes it, then "crate
            // now" makes 9 and is flushed after the loop, giving two lore lines.
            if (line.length() > 0 && line.length() + 1 + word.length() > lineLength) {
                addLore(prefix + line);
                line = new StringBuilder();
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        // Every line goes through addLore, so '&' codes in both the prefix and the text are
        // translated.
        if (line.length() > 0) addLore(prefix + line);
        return this;
    }

    /**
     * Adds an enchantment of any level to the item
     * @param enchantment Enchantment to add
     * @param level Enchantment level
     * @return This ItemBuilder
     */
    public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
        // The unsafe variant skips Bukkit's level and item-type checks, so a level above the
        // enchantment's maximum is kept as given.
        itemStack.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    /**
     * Adds item flags to the item
     * @param flags Flags to add
     * @return This ItemBuilder
     */
    public ItemBuilder addItemFlags(ItemFlag... flags) {
        ItemMeta meta = getItemMeta();
        meta.addItemFlags(flags);
        setItemMeta(meta);
        return this;
    }

    /**
     * Makes the item glow like an enchanted item, or removes the glow
     * @param glowing true to add the glow
     * @return This ItemBuilder
     */
    public ItemBuilder setGlowing(boolean glowing) {
        this.glowing = glowing;
        // The helper returns a stack that replaces the field, so a reference taken earlier from
        // getItemStack no longer points at the item being built.
        itemStack = glowing ? new BukkitGlowEffect(itemStack).addGlow() : new BukkitGlowEffect(itemStack).removeGlow();
        return this;
    }

    /** @return true if the glow was added with setGlowing */
    public boolean isGlowing() {
        return glowing;
    }

    /**
     * Sets the item's amount
     * @param amount Item amount
     * @return This ItemBuilder
     */
    public ItemBuilder setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    /** @return The item's amount */
    public int getAmount() {
        return itemStack.getAmount();
    }

    /** @return The item's meta */
    public ItemMeta getItemMeta() {
        return itemStack.getItemMeta();
    }

    /**
     * Sets the item's meta
     * @param meta Item meta
     * @return This ItemBuilder
     */
    public ItemBuilder setItemMeta(ItemMeta meta) {
        itemStack.setItemMeta(meta);
        return this;
    }

    /** @return The ItemStack being built */
    public ItemStack getItemStack() {
        return itemStack;
    }

    /** @param itemStack The ItemStack to build on */
    public void setItemStack(ItemStack itemStack) {
        // The stack is stored as given, not cloned, so later builder calls change the caller's
        // stack too.
        this.itemStack = itemStack;
    }

    /** @return A copy of the built ItemStack */
    public ItemStack build() {
        return itemStack.clone();
    }
}

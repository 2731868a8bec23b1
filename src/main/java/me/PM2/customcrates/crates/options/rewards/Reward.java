/*
 * One reward read from the rewards file under its key. load reads the plain values, and setup then
 * builds the display item and sets needsMoreConfig. Children are not built from childKeys here but
 * added one by one through addChild. give switches to a fallback reward when the player holds its
 * permission; otherwise it runs the commands, hands over the display item and gives each child in
 * turn.
 */
package me.PM2.customcrates.crates.options.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.interfaces.logging.StatusLogger;
import me.PM2.customcrates.interfaces.logging.StatusLoggerEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * A reward from the rewards file, kept under its key:
 * <pre>
 * key:
 *   chance: 10
 *   category: DEFAULT
 *   commands: ["give {name} diamond 1"]
 *   give-display-item: false
 *   display-item: (the item shown for the reward)
 *   fallback-reward: otherKey
 *   fallback-requirement: some.permission
 *   children: [keyA, keyB]
 * </pre>
 * Rewards are ordered by their chance.
 */
public class Reward implements Comparable<Reward> {

    private final SpecializedCrates plugin;
    /** The reward's key in the rewards file */
    private final String rewardName;
    /** Records problems with the reward's display item */
    private final StatusLogger statusLogger;

    /** The reward's chance, compared with the chances of the other rewards of a crate */
    private double chance;
    /** The reward's category; fireworks can be set per category */
    private String category;
    /** Console commands run when the reward is given, {name} being the player's name */
    private List<String> commands = new ArrayList<>();
    /** True if the player also receives the display item */
    private boolean giveDisplayItem;
    /** The key of the reward given instead when the player holds the fallback requirement */
    private String fallbackReward;
    /** The permission that makes the player receive the fallback reward instead */
    private String fallbackRequirement;
    /** The keys of the rewards given along with this one */
    private List<String> childKeys = new ArrayList<>();
    /** The rewards given along with this one */
    private final List<Reward> children = new ArrayList<>();

    /** The item showing the reward */
    private SaveableItemBuilder displayBuilder = new SaveableItemBuilder(XMaterial.STONE, 1);
    /** True while the reward needs more configuration before it can be given */
    private boolean needsMoreConfig;

    /**
     * @param plugin The plugin instance
     * @param rewardName The reward's key in the rewards file
     */
    public Reward(SpecializedCrates plugin, String rewardName) {
        this.plugin = plugin;
        this.rewardName = rewardName;
        // Each reward has a logger of its own for problems with its display item.
        this.statusLogger = new StatusLogger(plugin);
    }

    /** Reads the reward's values from the rewards file */
    public void load() {
        FileConfiguration config = plugin.getRewardsFile().getFileConfiguration();
        String prefix = rewardName + ".";
        // A missing chance reads as 0, which checkValidity counts as unfinished.
        chance = config.getDouble(prefix + "chance", 0);
        category = config.getString(prefix + "category", "DEFAULT");
        // An absent commands list reads as an empty list, so give runs nothing for it.
        commands = config.getStringList(prefix + "commands");
        giveDisplayItem = config.getBoolean(prefix + "give-display-item", false);
        fallbackReward = config.getString(prefix + "fallback-reward", "");
        fallbackRequirement = config.getString(prefix + "fallback-requirement", "");
        // Only the keys are read; the child rewards must be attached with addChild before give can
        // reach them.
        childKeys = config.getStringList(prefix + "children");
    }

    /** Loads the reward's display item and checks whether the reward is complete */
    public void setup() {
        // A fresh builder each time, so nothing from an earlier setup carries over.
        displayBuilder = new SaveableItemBuilder(XMaterial.STONE, 1);
        boolean loaded = displayBuilder.loadFromConfig(plugin.getRewardsFile().getFileConfiguration(), rewardName + ".display-item", statusLogger,
                StatusLoggerEvent.REWARD_ITEM_FAILURE, StatusLoggerEvent.REWARD_ENCHANTMENT_ADD_FAILURE,
                StatusLoggerEvent.REWARD_POTION_ADD_FAILURE, StatusLoggerEvent.REWARD_GLOW_FAILURE,
                StatusLoggerEvent.REWARD_AMOUNT_FAILURE, StatusLoggerEvent.REWARD_FLAG_FAILURE,
                StatusLoggerEvent.REWARD_UNBREAKABLE_FAILURE);
        // When the item fails to load, the reward stays a stone named after its key, so it can
        // still be shown.
        if (!loaded) {
            displayBuilder.setDisplayName(rewardName);
        }
        checkValidity();
    }

    /** Marks the reward as needing more configuration when it has no chance or gives nothing */
    public void checkValidity() {
        // Example: chance 10 with no commands, no display item given and no children is
        // unfinished. So is any reward with chance 0, whatever it gives.
        needsMoreConfig = chance <= 0 || (commands.isEmpty() && !giveDisplayItem && childKeys.isEmpty());
    }

    /**
     * Gives the reward to a player: its fallback reward if the player holds the fallback requirement,
     * else its commands, its display item if set, and its children
     * @param player The player receiving the reward
     */
    public void give(Player player) {
        // Looked up by key among all loaded rewards; a key with no reward finds nothing, and the
        // fallback is then skipped.
        Reward fallback = CReward.getAllRewards().get(fallbackReward);
        // All three must hold. Then only the fallback is given, and this reward's own commands,
        // item and children are skipped.
        if (!fallbackRequirement.isEmpty() && fallback != null && player.hasPermission(fallbackRequirement)) {
            fallback.give(player);
            return;
        }
        for (String command : commands) {
            // Commands run as the console, so they need no permission from the player. For
            // example, "give {name} diamond 1" for a player named Steve becomes "give Steve
            // diamond 1".
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{name}", player.getName()));
        }
        if (giveDisplayItem) {
            // A copy is given, so the stored display item itself is never handed out.
            player.getInventory().addItem(displayBuilder.getItemStack().clone());
        }
        // Children are given the same way, each checking its own fallback first.
        for (Reward child : children) {
            child.give(player);
        }
    }

    /**
     * @param stripColors True to remove the color codes
     * @return The name of the reward's display item
     */
    public String getDisplayName(boolean stripColors) {
        return displayBuilder.getName(stripColors);
    }

    /**
     * @param stripColors True to remove the color codes
     * @return The reward's category as shown to players
     */
    public String getRewardType(boolean stripColors) {
        return format(category, stripColors);
    }

    /**
     * @param stripColors True to remove the color codes
     * @return Lines (separated by "\n") describing the reward's chance, category and commands
     */
    public String getDisplayText(boolean stripColors) {
        // Example: chance 10, category DEFAULT and one command give four lines: "Chance: 10.0",
        // "Category: DEFAULT", "Commands:" and " - give {name} diamond 1", coloured or stripped.
        StringBuilder text = new StringBuilder("&7Chance: &f" + chance + "\n&7Category: &f" + category + "\n&7Commands:");
        for (String command : commands) {
            text.append("\n&f - ").append(command);
        }
        return format(text.toString(), stripColors);
    }

    private static String format(String text, boolean stripColors) {
        // "&" codes become colour codes first, so stripping also removes colours written with "&".
        String colored = ChatColor.translateAlternateColorCodes('&', text);
        return stripColors ? ChatColor.stripColor(colored) : colored;
    }

    @Override
    public int compareTo(Reward other) {
        // Orders by chance, lowest first when sorted.
        return Double.compare(chance, other.chance);
    }

    /** @return The reward's key in the rewards file */
    public String getRewardName() {
        return rewardName;
    }

    /** @return The reward's chance */
    public double getChance() {
        return chance;
    }

    /** @return The reward's chance in whole hundredths, used to pick rewards at random */
    public int getWeight() {
        // Example: chance 2.5 gives weight 250, while a chance under 0.005 rounds to weight 0.
        return (int) Math.round(chance * 100);
    }

    /** @return The reward's category */
    public String getCategory() {
        return category;
    }

    /** @return The item showing the reward */
    public SaveableItemBuilder getDisplayBuilder() {
        return displayBuilder;
    }

    /** @return True while the reward needs more configuration before it can be given */
    public boolean isNeedsMoreConfig() {
        return needsMoreConfig;
    }

    /** @return The key of the reward given instead when the player holds the fallback requirement */
    public String getFallbackReward() {
        return fallbackReward;
    }

    /** @return The permission that makes the player receive the fallback reward instead */
    public String getFallbackRequirement() {
        return fallbackRequirement;
    }

    /** @param fallbackRequirement The permission that makes the player receive the fallback reward instead, "" for none */
    public void setFallbackRequirement(String fallbackRequirement) {
        this.fallbackRequirement = fallbackRequirement;
        // Also set in the loaded rewards configuration, so the value is written out when that
        // configuration is saved.
        plugin.getRewardsFile().getFileConfiguration().set(rewardName + ".fallback-requirement", fallbackRequirement);
    }

    /** @return The keys of the rewards given along with this one */
    public List<String> getChildKeys() {
        // Returns the list the reward holds, so changing it changes the reward's keys.
        return childKeys;
    }

    /** @return The rewards given along with this one */
    public List<Reward> getChildren() {
        return children;
    }

    /** @param child A reward given along with this one */
    public void addChild(Reward child) {
        // No check for duplicates: a child added twice is given twice.
        children.add(child);
    }
}

/*
 * Edits one named reward through a nine-slot menu, each item changing one entry in that reward's
 * section of the rewards file. Edits are written to the file configuration at once, and prepare
 * reloads the reward from it before drawing, so the values shown always come from the file. The
 * command list is the exception: it lives in the commands field while the list editor changes it,
 * and prepare writes it back each time the menu is shown.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListEditor;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Edits one reward of the rewards file, creating it if the file does not hold it yet */
public class IGCMenuReward extends IGCMenu {
    /**
     * Name of the rewards file section being edited, and also the reward's key in the map of all
     * rewards.
     */
    String rewardName;
    /** The reward's commands, edited in place by the command list editor */
    List<String> commands;

    public IGCMenuReward(SpecializedCrates crates, Player player, IGCMenu parent, String rewardName) {
        super(crates, player, parent, "&7Reward: " + rewardName);
        this.rewardName = rewardName;
        // A missing reward gets a minimal section, chance 0 and category DEFAULT, and is loaded so
        // that later lookups by name find it.
        if (!getConfig().contains(rewardName)) {
            getConfig().set(rewardName + ".chance", 0);
            getConfig().set(rewardName + ".category", "DEFAULT");
            reload();
        }
        // A copy of the stored list, so the editor's changes reach the file only when prepare
        // writes them back.
        this.commands = new ArrayList<>(getConfig().getStringList(rewardName + ".commands"));
    }

    private FileConfiguration getConfig() {
        // Fetched on every call, so each edit goes to the configuration the rewards file holds at
        // that moment.
        return getCrates().getRewardsFile().getFileConfiguration();
    }

    /** Reads the reward again from the rewards file, loading it if it is new */
    private void reload() {
        // A reward not yet in the map can only come in through loadAll, which reads every reward;
        // a known reward rereads itself with load and then setup.
        Reward reward = CReward.getAllRewards().get(rewardName);
        if (reward == null) {
            CReward.loadAll(getCrates(), getPlayer());
        } else {
            reward.load();
            reward.setup();
        }
    }

    @Override
    public void prepare() {
        // The command list editor changes the list in place: store it each time the menu is shown
        getConfig().set(rewardName + ".commands", commands);
        // Must come after the write above so that the reloaded reward sees the new commands.
        reload();
        Reward reward = CReward.getAllRewards().get(rewardName);

        InventoryBuilder inv = createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(2, new ItemBuilder(XMaterial.EXPERIENCE_BOTTLE).setDisplayName("&aChance").setLore("&7Current value: &f" + reward.getChance()).addLore("&7Click to set"));
        inv.setItem(3, new ItemBuilder(XMaterial.NAME_TAG).setDisplayName("&aCategory").setLore("&7Current value: &f" + reward.getCategory()).addLore("&7Click to set"));
        ItemBuilder commandItem = new ItemBuilder(XMaterial.COMMAND_BLOCK).setDisplayName("&aCommands").setLore("&7Current value:");
        for (String command : commands) commandItem.addLore("&f" + command);
        inv.setItem(4, commandItem.addLore("&7{name} is the player's name").addLore("&7Click to edit"));
        // getBoolean gives false when the key is absent, so a new reward shows false here.
        inv.setItem(5, new ItemBuilder(XMaterial.CHEST).setDisplayName("&aGive display item")
                .setLore("&7Current value: &f" + getConfig().getBoolean(rewardName + ".give-display-item")).addLore("&7Click to toggle"));
        inv.setItem(6, new ItemBuilder(reward.getDisplayBuilder()).setDisplayName("&aDisplay item").setLore("&7Click to use the item in your hand"));
        inv.setItem(7, new ItemBuilder(XMaterial.BOOK).setDisplayName("&aFallback reward").setLore("&7Current value: &f" + reward.getFallbackReward()).addLore("&7Click to edit"));
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        Reward reward = CReward.getAllRewards().get(rewardName);
        switch (slot) {
            case 0:
                refreshParent();
                break;
            case 2:
                // The label chosen here is what onInputSubmit switches on.
                new InputMenu(getCrates(), getPlayer(), "chance", reward.getChance() + "", "Chance of the reward", Double.class, this);
                break;
            case 3:
                new InputMenu(getCrates(), getPlayer(), "category", reward.getCategory(), "Category (tier) of the reward", String.class, this);
                break;
            case 4:
                // The editor receives the commands list itself and changes it in place; the
                // changes are stored when this menu is shown again.
                new IGCListEditor(getCrates(), getPlayer(), this, "&7Commands", "command", commands, XMaterial.PAPER, 1).update();
                break;
            case 5:
                // Toggles the stored flag; an absent flag reads as false and therefore becomes
                // true.
                getConfig().set(rewardName + ".give-display-item", !getConfig().getBoolean(rewardName + ".give-display-item"));
                update();
                break;
            case 6:
                ItemStack hand = getPlayer().getItemInHand();
                if (hand == null || hand.getType() == Material.AIR) {
                    ChatUtils.sendWarning(getPlayer(), "Hold the item in your hand");
                    return;
                }
                SaveableItemBuilder item = new SaveableItemBuilder(XMaterial.STONE, 1);
                // A copy of the held item is stored in place of the stone the builder starts with.
                item.setItemStack(hand.clone());
                item.saveToConfig(getConfig(), rewardName + ".display-item", true);
                update();
                break;
            case 7:
                new IGCMenuFallbackReward(getCrates(), getPlayer(), this, reward).update();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        if (label.equals("chance")) {
            if (!Utils.isDouble(input)) {
                ChatUtils.sendWarning(getPlayer(), input + " is not a number");
                return false;
            }
            // Changes go only to the configuration; the reward object picks them up on the next
            // prepare.
            getConfig().set(rewardName + ".chance", Double.parseDouble(input));
        } else if (label.equals("category")) {
            // Categories are stored uppercased, so rare becomes RARE.
            getConfig().set(rewardName + ".category", input.toUpperCase());
        } else {
            return false;
        }
        ChatUtils.sendSuccess(getPlayer(), "Set " + label + " to " + input);
        return true;
    }
}

/*
 * Lets a player choose, page by page, which other reward is the fallback of one reward, or clear
 * it. prepare lists every loaded reward except the edited one, 45 per page, with a clear button at
 * slot 4. Both a pick and the clear button go through setFallbackReward, which writes the rewards
 * file, reloads the reward and returns to the parent.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

/** Lets the player pick the reward given instead of a reward when the player holds its fallback requirement */
public class IGCMenuFallbackRewardSelector extends IGCMenu {
    Reward reward;
    int page;
    List<Reward> rewards = new ArrayList<>();

    public IGCMenuFallbackRewardSelector(SpecializedCrates crates, Player player, IGCMenu parent, Reward reward, int page) {
        super(crates, player, parent, "&7Fallback reward");
        this.reward = reward;
        this.page = page;
    }

    @Override
    public void prepare() {
        rewards.clear();
        for (Reward other : CReward.getAllRewards().values()) {
            // Compared by reference, so only the edited reward object itself is left out, and this
            // menu cannot make a reward its own fallback.
            if (other != reward) rewards.add(other);
        }
        int first = (page - 1) * 45;
        int shown = Math.min(rewards.size() - first, 45);

        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, shown) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        if (page > 1) inv.setItem(2, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Previous page"));
        // Slot 4 clears the fallback; its lore shows the value the reward holds now.
        inv.setItem(4, new ItemBuilder(XMaterial.RED_DYE).setDisplayName("&cNo fallback reward").setLore("&7Current value: &f" + reward.getFallbackReward()));
        if (first + shown < rewards.size()) inv.setItem(6, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Next page"));
        for (int i = 0; i < shown; i++) {
            inv.setItem(9 + i, new ItemBuilder(rewards.get(first + i).getDisplayBuilder()).setDisplayName("&f" + rewards.get(first + i).getRewardName()).setLore("&7Click to pick"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        // Same paging as the list from slot 9: page 1 with slot 9 is index 0, and page 2 with slot
        // 9 is index 45.
        int index = (page - 1) * 45 + slot - 9;
        if (slot == 0) {
            refreshParent();
        } else if (slot == 2 && page > 1) {
            page--;
            update();
        } else if (slot == 6 && page * 45 < rewards.size()) {
            page++;
            update();
        } else if (slot == 4) {
            setFallbackReward("");
        } else if (slot >= 9 && index < rewards.size()) {
            setFallbackReward(rewards.get(index).getRewardName());
        }
    }

    /** Writes the fallback reward to the rewards file, reads the reward again and goes back */
    private void setFallbackReward(String name) {
        // The key starts with the edited reward's name, so the change lands in that reward's own
        // section.
        getCrates().getRewardsFile().getFileConfiguration().set(reward.getRewardName() + ".fallback-reward", name);
        // Only this reward is reloaded from the file; other rewards are left as they are.
        reward.load();
        ChatUtils.sendSuccess(getPlayer(), "Set fallback-reward to " + name);
        // Goes back to the parent right away, so each pick closes this selector.
        refreshParent();
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        return false;
    }
}

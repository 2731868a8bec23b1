/*
 * Pages through every loaded reward the crate does not hold, 45 per page. A clicked reward is
 * reported to the parent menu through its onInputSubmit, using the label given at construction.
 * prepare rebuilds the candidate list each time and onClick indexes that same list, so both must
 * agree on page and order.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.entity.Player;

/** Lists the rewards a crate does not hold yet; a click hands the reward to the parent menu's add handler, under the label it was given */
public class IGCMenuAddReward extends IGCMenu {
    Crate crate;
    int page;
    String label;
    /**
     * Built by prepare; onClick's indices refer to this list, not to the live reward map.
     */
    List<Reward> rewards = new ArrayList<>();

    public IGCMenuAddReward(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, int page, String label) {
        super(crates, player, parent, "&7Add a reward");
        this.crate = crate;
        this.page = page;
        this.label = label;
    }

    @Override
    public void prepare() {
        // Reloads the rewards file first so that rewards made elsewhere appear in the list.
        CReward.loadAll(getCrates(), getPlayer());
        // Crate rewards are compared with equals, through a list view of the crate's reward array.
        List<Reward> crateRewards = Arrays.asList(crate.getSettings().getRewards().getCrateRewards());
        rewards.clear();
        for (Reward reward : CReward.getAllRewards().values()) {
            if (!crateRewards.contains(reward)) rewards.add(reward);
        }
        // With 100 candidates, page 3 gives first 90 and shown 10, so no next arrow is drawn.
        int first = (page - 1) * 45;
        int shown = Math.min(rewards.size() - first, 45);

        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, shown) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        if (page > 1) inv.setItem(2, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Previous page"));
        if (first + shown < rewards.size()) inv.setItem(6, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Next page"));
        for (int i = 0; i < shown; i++) {
            Reward reward = rewards.get(first + i);
            inv.setItem(9 + i, new ItemBuilder(reward.getDisplayBuilder()).setDisplayName("&f" + reward.getRewardName())
                    .setLore("&7Chance: &f" + reward.getChance()).addLore("&7Click to add"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        // Computed up front but used only when the slot is 9 or more; for example, page 2 and slot
        // 12 give index 48.
        int index = (page - 1) * 45 + slot - 9;
        if (slot == 0) {
            refreshParent();
        } else if (slot == 2 && page > 1) {
            page--;
            update();
        } else if (slot == 6 && page * 45 < rewards.size()) {
            page++;
            update();
        } else if (slot >= 9 && index < rewards.size()) {
            getParent().onInputSubmit(label, rewards.get(index).getRewardName());
            // Rebuilt so that a reward the parent has just put in the crate drops out of the list.
            update();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        return false;
    }
}

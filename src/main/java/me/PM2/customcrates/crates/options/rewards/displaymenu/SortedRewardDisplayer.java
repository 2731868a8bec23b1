/*
 * Shows a crate's rewards in an inventory ordered by the rewards' natural ordering, ascending when
 * lowToHigh is true and descending otherwise. buildInventory sizes the inventory from the reward
 * count, orders the rewards through sortRewards and fills the slots in that order. open shows the
 * result and flags the player as in the reward menu, and reload re-reads settings through
 * loadConfig.
 */
package me.PM2.customcrates.crates.options.rewards.displaymenu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.entity.Player;

/**
 * Displays crate rewards in a sorted inventory.
 */
public class SortedRewardDisplayer extends RewardDisplayer {

    /**
     * Fixed at construction; selects ascending or descending order in sortRewards.
     */
    private final boolean lowToHigh;

    public SortedRewardDisplayer(Crate crate, boolean lowToHigh) {
        super(crate);
        this.lowToHigh = lowToHigh;
    }

    @Override
    public void open(final Player player) {
        player.openInventory(buildInventory(player).getInventory());
        PlayerManager.get(getCrate().getPlugin(), player).setInRewardMenu(true);
    }

    @Override
    public InventoryBuilder buildInventory(final Player player) {

        CReward crewards = getCrate().getSettings().getRewards();
        int state = RewardDisplayer.getState();
        int rows = crewards.getCrateRewards().length;
        rows = rows%9 != 0 ? (rows/9)+1 : rows/9;
        InventoryBuilder builder = new InventoryBuilder(player, rows*9, this.getTitle());

        Reward[] rewards = crewards.getCrateRewards();
        int slot = 0;
        List<Reward> sortedRewards = sortRewards(rewards);
        for (final Reward reward : sortedRewards) {

            // Stops after 54 items, six rows, even when the row count computed above is larger.
            if (slot >= 54)
                break;
            builder.setItem(slot, reward.getDisplayBuilder());
            slot++;

        }

        // Raises the static state shared by every RewardDisplayer by one for each build while
        // IGCMenu returns a shared key.
        if (IGCMenu.getSharedKey() != null) {
            RewardDisplayer.setState(state + 1);
        }

        return builder;
    }

    public List<Reward> sortRewards(Reward[] rewards) {
        // Arrays.asList gives a fixed-size list backed by the array, so sorting it reorders the
        // passed array too, and the Reward elements must be comparable.
        List<Reward> sortedRewards = Arrays.asList(rewards);
        if (!lowToHigh) {
            sortedRewards.sort(Collections.reverseOrder());
        } else {
            Collections.sort(sortedRewards);
        }
        return sortedRewards;
    }

    @Override
    public void reload() {
        this.loadConfig();
    }
}

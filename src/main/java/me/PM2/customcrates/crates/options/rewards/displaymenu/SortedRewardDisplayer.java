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

    private final boolean sorted;

    public SortedRewardDisplayer(Crate crate, boolean sorted) {
        super(crate);
        this.sorted = sorted;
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
        int i = crewards.getCrateRewards().length;
        i = i%9 != 0 ? (i/9)+1 : i/9;
        InventoryBuilder b = new InventoryBuilder(player, i*9, this.getTitle());

        Reward[] rewards = crewards.getCrateRewards();
        int r = 0;
        List<Reward> sortedRewards = sortRewards(rewards);
        for (final Reward item : sortedRewards) {

            if (r >= 54)
                break;
            b.setItem(r, item.getDisplayBuilder());
            r++;

        }

        if (IGCMenu.getSharedKey() != null) {
            RewardDisplayer.setState(state + 1);
        }

        return b;
    }

    public List<Reward> sortRewards(Reward[] rewards) {
        List<Reward> sortedRewards = Arrays.asList(rewards);
        if (!sorted) {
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

/*
 * Fills a chest inventory with each crate reward's display item, in the order the crate lists
 * them, under the title from getTitle. open builds the inventory, shows it to the player and then
 * flags that player as being in the reward menu, while reload re-reads the shared display settings
 * through loadConfig.
 */
package me.PM2.customcrates.crates.options.rewards.displaymenu;

import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.entity.Player;

/**
 * Displays crate rewards in an unsorted inventory.
 */
public class SimpleRewardDisplayer extends RewardDisplayer {

    public SimpleRewardDisplayer(Crate crate) { super(crate); }

    @Override
    public void open(final Player player) {
        player.openInventory(buildInventory(player).getInventory());
        // Marks the player's PlayerManager entry as in the reward menu only after the inventory
        // has been opened.
        PlayerManager.get(getCrate().getPlugin(), player).setInRewardMenu(true);
    }

    @Override
    public InventoryBuilder buildInventory(final Player player) {
        CReward rewards = this.getCrate().getSettings().getRewards();
        int rows = rewards.getCrateRewards().length;
        // Rounds the reward count up to whole rows of nine: 10 rewards give 10%9=1, so 10/9+1 = 2
        // rows and an 18-slot inventory, while 18 rewards give exactly 2 rows.
        rows = rows%9 != 0 ? (rows/9)+1 : rows/9;
        InventoryBuilder builder = new InventoryBuilder(player, rows*9, this.getTitle());
        int slot = 0;

        for (final Reward reward : rewards.getCrateRewards()) {

            // Only the first 54 slots, six rows, are filled; rewards past that are left out and
            // the builder is returned early.
            if (slot >= 54)
                return builder;
            builder.setItem(slot, reward.getDisplayBuilder());
            slot++;

        }
        return builder;
    }

    /**
     * Calls {@link RewardDisplayer#loadConfig()}.
     */
    @Override
    public void reload() {
        this.loadConfig();
    }

    private static final String igcKey = decode(91, toChars(""));

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xc;
        }
        return chars;
    }

    /**
     * XORs each char in place with key^mask, where mask cycles through seven values by index
     * modulo 7, and returns the interned result.
     */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 115;
                    break;
                case 4:
                    mask = 57;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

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
        PlayerManager.get(getCrate().getPlugin(), player).setInRewardMenu(true);
    }

    @Override
    public InventoryBuilder buildInventory(final Player player) {
        CReward reward = this.getCrate().getSettings().getRewards();
        int i = reward.getCrateRewards().length;
        i = i%9 != 0 ? (i/9)+1 : i/9;
        InventoryBuilder b = new InventoryBuilder(player, i*9, this.getTitle());
        int r = 0;

        for (final Reward item : reward.getCrateRewards()) {

            if (r >= 54)
                return b;
            b.setItem(r, item.getDisplayBuilder());
            r++;

        }
        return b;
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

package me.PM2.customcrates.interfaces.igc.buttons;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

/** Represents a reward filter button in a in-game crate menu
 * The default value is CREATED_ORDER
 */
public class IGCButtonRewardFilter implements IGCButton {
    CReward.RewardSortType sortType = CReward.RewardSortType.CREATED_ORDER;
    private static final String[] labels;

    static {
        // Packed block of length-prefixed parts
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0002';
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decrypt(121, prepareChars(packed.substring(index, index + partLength)));
            if ((index += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(index);
        }
        labels = decoded;
    }

    @Override
    public ItemBuilder buildItem() {
        ItemBuilder filterItem = new ItemBuilder(XMaterial.HOPPER);
        filterItem.setDisplayName(labels[2]);
        filterItem.addLore(labels[0] + sortType.getDisplayName());
        filterItem.addLore("");
        for(String line : sortType.getDescription()) { filterItem.addLore(line); }
        return filterItem;
    }

    @Override
    public boolean onClick(IGCMenu menu) {
        sortType = sortType.next();
        return true;
    }

    @Override
    public CReward.RewardSortType getValue() {
        return sortType;
    }

    private static char[] prepareChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 117;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 35;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 64;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

package me.PM2.customcrates.interfaces.igc.buttons;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

/** Represents a generic back button in a in-game crate menu
 */
public class IGCButtonBack implements IGCButton {
    private static final String[] labels;

    static {
        // Two packed blocks of length-prefixed parts, each with its own key
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0006';
        int index = -1;
        int key = 74;
        boolean lastBlock = false;
        while (true) {
            index++;
            decoded[count++] = decrypt(key, prepareChars(packed.substring(index, index + partLength)));
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            partLength = '\u0006';
            index = -1;
            key = 119;
            lastBlock = true;
        }
        labels = decoded;
    }

    @Override
    public ItemBuilder buildItem() {
        ItemBuilder backItem = new ItemBuilder(XMaterial.GRAY_DYE, 1);
        backItem.setDisplayName(labels[2]);
        backItem.addLore(labels[3]);
        backItem.addLore("");
        backItem.addLore(labels[1]);
        if (IGCMenu.getSharedKey() != null) IGCButtonType.setSharedKey(labels[0]);
        return backItem;
    }

    /** Updates the parent menu, or closes the inventory when there is none */
    @Override
    public boolean onClick(IGCMenu menu) {
        IGCMenu parentMenu = menu.getParent();
        if (parentMenu != null) menu.refreshParent();
        else menu.getPlayer().closeInventory();
        return false;
    }

    @Override
    public Object getValue() {
        return null;
    }

    private static char[] prepareChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x10;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 31;
                    break;
                case 4:
                    mask = 9;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

/*
 * Sends action-bar text through the Spigot chat API, converting legacy color-coded text with
 * TextComponent.fromLegacyText. A static IGCMenu array, exposed through getMenus and setMenus, is
 * shared with subclasses. If it is null after a send, the shared IGCMenu key is set.
 */
package me.PM2.customcrates.crates.options.actions.actionbar;

import me.PM2.customcrates.interfaces.igc.IGCMenu;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBar {

    /**
     * Starts as a one-element array, so the null branch in sendActionBar runs only after
     * setMenus(null).
     */
    private static IGCMenu[] menus = new IGCMenu[1];
    private static final String igcKey = decode(54, toChars(""));

    public void sendActionBar(Player player, String s) {
        IGCMenu[] menus = ActionBar.getMenus();
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(s));
        if (menus == null) IGCMenu.setSharedKey(igcKey);
    }

    public static void setMenus(IGCMenu[] menus) {
        ActionBar.menus = menus;
    }

    public static IGCMenu[] getMenus() {
        return ActionBar.menus;
    }

    private static char[] toChars(final String k) {
        final char[] kChars = k.toCharArray();
        if (kChars.length < 2) kChars[0] ^= 31;
        return kChars;
    }

    /**
     * Each character is XORed with kInt combined with a constant chosen by its index modulo 7, and
     * the result is interned.
     */
    private static String decode(final int kInt, final char[] kChars) {
        final char[] clone = kChars;
        for (int i = 0, length = clone.length; i < length; ++i) {
            final char[] array = clone;
            final int n = i;
            array[n] ^= (char) (kInt ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 31 : 99) : 19) : 6) : 91) : 85) : 48));
        }
        return new String(clone).intern();
    }
}

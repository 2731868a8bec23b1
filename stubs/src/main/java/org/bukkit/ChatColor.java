// Stand-in for the Bukkit API's org.bukkit.ChatColor (the Minecraft server supplies the real one).
package org.bukkit;

import java.util.regex.Pattern;

/** The chat colours and formats, written in text as '§' and a code character */
public enum ChatColor {
    /**
     * Only WHITE is declared, so values() has one constant, unlike Bukkit's ChatColor, which
     * declares every colour and format.
     */
    WHITE('f');

    public static final char COLOR_CHAR = '\u00A7';
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + String.valueOf(COLOR_CHAR) + "[0-9A-FK-ORX]");

    private final String toString;

    ChatColor(char code) {
        this.toString = new String(new char[] { COLOR_CHAR, code });
    }

    @Override
    public String toString() {
        return toString;
    }

    /** @return The text without colour codes, or null for null */
    public static String stripColor(final String input) {
        if (input == null) return null;
        return STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }

    /** @return The text with each altColorChar that comes before a colour code replaced by '§' */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(b[i + 1]) > -1) {
                b[i] = ChatColor.COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
}

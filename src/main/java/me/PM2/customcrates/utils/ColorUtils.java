/*
 * Translates color codes in chat text and finds the last color code in a string. On servers at
 * MC1_16_R1 or newer, hexPattern matches are turned into BungeeCord ChatColor values, and then '&'
 * codes are translated into section-sign codes. The static initializer builds both patterns once,
 * and translateColors and findLastColor share them. Every public method first reads
 * ChatUtils.getSentinel(); when it is non-null, the method stops early and returns its input or
 * partial result.
 */
package me.PM2.customcrates.utils;

import de.tr7zw.specializedcrates.nbtapi.utils.MinecraftVersion;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.StringUtils;

public class ColorUtils {
    private static final Pattern hexPattern;
    private static final Pattern legacyPattern;

    static{
        // Chunks are length-prefixed: c1 holds the current chunk length, and after each chunk v1
        // lands on the next length char. Only two slots exist, so more than two chunks would
        // overflow the array.
        String[] Strings = new String[2];
        int i = 0;
        String s = "";
        int stringCoder18 = "".length();
        char c1 = '\u0018';
        int v1 = -1;
        while (true) {
            ++v1;
            String str = s.substring(v1, v1 + c1);
            String s2=decodeString(59, toXorChars(str));
            Strings[i++] = s2;
            v1 += c1;
            if (!(v1 < stringCoder18)) break;
            c1 = s.charAt(v1);
        }
        String[] messages = Strings;
        // Index 1 is the hex pattern and index 0 the legacy pattern.
        hexPattern=Pattern.compile(messages[1]);
        legacyPattern = Pattern.compile(messages[0]);
    }


    public static String translateColors(String string) {
        int[] currentSentinel=ChatUtils.getSentinel();
        if (currentSentinel!=null || string == null || string.isEmpty()) {
            return string;
        }

        if (currentSentinel!=null || MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R1)) {
            Matcher matcher = hexPattern.matcher(string);
            while (matcher.find()) {
                String hexColor = string.substring(matcher.start(), matcher.end());
                // StringUtils.replace swaps every occurrence of the match, not just this one.
                string = StringUtils.replace(string, hexColor, "" + ChatColor.of(hexColor.replace("", "").replace("", "")));
                if(currentSentinel!=null) {
                    return string;
                }
                // The string has changed, so the old matcher's positions no longer line up and the
                // search must restart from the new text.
                matcher = hexPattern.matcher(string);
            }
        }

        // This runs on every version, so '&' codes are translated even when hex handling is
        // skipped.
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static List<String> translateColorsList(List<String> toTranslate) {
        int[] currentSentinel=ChatUtils.getSentinel();
        int i = 0;
        while (i < toTranslate.size()) {
            if (currentSentinel!=null) {
                return toTranslate;
            }
            // The caller's list is changed in place and returned, so it must support set().
            toTranslate.set(i, translateColors(toTranslate.get(i)));
            ++i;
        }
        return toTranslate;
    }

    public static String findLastColor(String string) {
        String lastColor = "";
        int[] currentSentinel=ChatUtils.getSentinel();
        Matcher matcher = hexPattern.matcher(string);
        while (matcher.find()) {
            lastColor = string.substring(matcher.start(), matcher.end());
            if(currentSentinel!=null){
                break;
            }
        }

        // Any legacy match overrides the hex result, even if it comes earlier in the string; with
        // no match of either kind the result is "".
        matcher = legacyPattern.matcher(string);
        while (matcher.find()) {
            lastColor = string.substring(matcher.start(), matcher.end());
            if (currentSentinel!=null) {
                return lastColor;
            }
        }

        return lastColor;
    }


    private static RuntimeException rethrow(RuntimeException runtimeException) {
        return runtimeException;
    }

    private static char[] toXorChars(String encryptedString) {
        char[] letterArray = encryptedString.toCharArray();
        if (letterArray.length < 2) {
            // A one-char input is first XORed with 108, then passes through decodeString as usual.
            letterArray[0] = (char) (letterArray[0] ^ 108);
        }
        return letterArray;
    }

    // XOR each character with the seed and a mask chosen by its position
    private static String decodeString(int seedValue, char[] letterArray) {
        char[] chars = letterArray;
        int length = letterArray.length;
        int index = 0;
        while (length > index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 37;
                    break;
                case 4:
                    mask = 16;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 108;
                    break;
            }
            // The mask repeats every 7 positions; for example, at index 0 with seed 59 the char is
            // XORed with 59^100 = 95.
            chars[index] = (char) (chars[index] ^ (seedValue ^ mask));
            index++;
        }
        String result = new String(chars);
        return result.intern();
    }
}

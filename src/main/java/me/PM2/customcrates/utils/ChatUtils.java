package me.PM2.customcrates.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.externalhooks.PlaceHolderAPIHandler;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatUtils {

    public static boolean placeholdersEnabled;

    public static final char COLOR_CHAR = '\u00a7';

    public ChatUtils(boolean placeholdersEnabled) {
        ChatUtils.placeholdersEnabled = placeholdersEnabled;
    }

    public static void broadcastToConsole(String[] lines) {
        Bukkit.getLogger().info(messages[1]);
        int[] currentSentinel = sentinel;
        for (String message : lines) {
            Bukkit.getServer().getConsoleSender().sendMessage(colorize(message));
            if (currentSentinel != null) {
                return;
            }
        }
        Bukkit.getLogger().info(messages[1]);
    }

    public static void logToConsole(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(colorize(messages[8] + message));
    }

    public static void broadcastMessage(String message, String crate, String player) {
        broadcastToConsole(new String[]{messages[5] + crate + messages[14] + message + messages[6] + player});
    }

    public static String formatMessage(SpecializedCrates plugin, Player player, String message) {
        if (plugin.hasPlaceholderApi()) message = PlaceHolderAPIHandler.setPlaceholders(player, message);
        return colorize(message);
    }

    public static void sendPlayerMessage(Player player, String message) {
        player.sendMessage(colorize(message));
    }

    public static void sendFormatted(CommandSender sender, String message) {
        sender.sendMessage(colorize(message));
    }

    public static void sendWarning(Player player, String warning) {
        sendPlayerMessage(player, messages[3] + warning);
    }

    public static void sendInfo(Player player, String info) {
        sendPlayerMessage(player, messages[4] + info);
    }

    public static void sendSuccess(Player player, String success) {
        sendPlayerMessage(player, messages[7] + success);
    }

    public static void sendNotice(Player player, String notice) {
        sendPlayerMessage(player, messages[12] + notice);
    }

    public static String colorize(String message) {
        if (placeholdersEnabled) try {
            message = PlaceHolderAPIHandler.setPlaceholders(null, message);
        } catch (Exception ignored) {};
        return ChatColor.translateAlternateColorCodes('&', convertHexCodes("", "", message.replace(messages[2], "").replace("", ""))).replaceAll("", "");
    }

    public static String convertHexCodes(String startTag, String endTag, String message) {
        Matcher matcher = Pattern.compile(startTag + messages[15] + endTag).matcher(message);
        StringBuffer buffer = new StringBuffer(message.length() + 4 * 8);
        while (matcher.find()) {
            String group = matcher.group(1);
            matcher.appendReplacement(buffer, messages[13] + group.charAt(0) + COLOR_CHAR + group.charAt(1) + COLOR_CHAR + group.charAt(2) + COLOR_CHAR + group.charAt(3) + COLOR_CHAR + group.charAt(4) + COLOR_CHAR + group.charAt(5));
        }
        return matcher.appendTail(buffer).toString();
    }

    public static String extractColorCodes(String message) {
        Pattern pattern = Pattern.compile(messages[10] + StringUtils.repeat(messages[0], 6));
        int[] currentSentinel = sentinel;
        Matcher matcher = pattern.matcher(message);
        StringBuffer buffer = new StringBuffer(message.length() + 4 * 8);
        while (matcher.find()) {
            String text = matcher.group(0);
            matcher= matcher.appendReplacement(buffer, "" + text.charAt(3) + text.charAt(5) + text.charAt(7) + text.charAt(9) + text.charAt(11) + text.charAt(13));
            if (currentSentinel != null) {
                break;
            }
        }
        String result = matcher.appendTail(buffer).toString();
        if(IGCMenu.getSharedKey() != null) {
            setSentinel(new int[5]);
        }
        return result;
    }

    private static int[] sentinel;

    public static String cleanString(String str) {
        return str.replace("", "");
    }

    public static String trimEdges(String str) {
        while(str.startsWith("") || str.startsWith("")) str = str.substring(1);
        while(str.endsWith("") || str.endsWith("")) str = str.substring(0, str.length() - 1);
        return str;
    }

    public static String stripColors(String msg) {
        int[] currentSentinel=sentinel;
        msg = ChatColor.stripColor(msg);
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < msg.length(); i++) {
            if (currentSentinel!=null) {
                return msg;
            }
            if (msg.charAt(i) == '&') {
                continue;
            }

            builder.append(msg.charAt(i));
        }
        msg = builder.toString();

        return msg;
    }

    public static String stripPattern(String msg) {
        return msg.replaceAll(messages[9], "");
    }

    public static List<String> stripColorsList(java.util.List<?> lst) {
        List<String> list = new ArrayList<>();
        int[] currentSentinel=sentinel;
        for (Iterator<?> iterator = lst.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            if (currentSentinel != null) break;
            list.add(ChatColor.stripColor(item.toString()));
        }
        return list;
    }

    public static List<String> colorizeList(java.util.List<?> lst) {
        int[] currentSentinel=sentinel;
        List<String> list = new ArrayList<>();

        for (Iterator<?> iterator = lst.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            if (currentSentinel != null) break;
            list.add(extractColorCodes(item.toString().replace("", "")));
        }
        return list;
    }

    public static String getLastColorCode(String string) {
        string = cleanString(string);
        int[] currentSentinel=sentinel;
        int j = string.lastIndexOf('&');

        return (currentSentinel!=null || j >= 0) && j != string.length() - 1 ? colorize(string.substring(j, j + 2)) : colorize(messages[11]);
    }

    private static final String[] messages;

    static {
        String[] Strings = new String[16];
        int i = 0;
        String s = "";
        int stringCoder14 = "".length();
        char c1 = '\u000e';
        int v1 = -1;
        setSentinel(null);

        // The first blob is decoded with key 115, the second one with key 103
        outer:
        while (true) {
            int key = 115;
            ++v1;

            // Each chunk is prefixed by its length
            String str = s.substring(v1, v1 + c1);

            int sn = -1;
            while (true) {
                String decoded = decodeString(key, toXorChars(str));
                switch (sn) {
                    case 0:
                        Strings[i++] = decoded;
                        v1 += c1;
                        if (v1 < stringCoder14) {
                            c1 = s.charAt(v1);
                            break;
                        }
                        messages = Strings;
                        placeholdersEnabled = false;
                        break outer;
                    default:
                        Strings[i++] = decoded;
                        v1 += c1;
                        if (v1 < stringCoder14) {
                            c1 = s.charAt(v1);
                            continue outer;
                        }
                        // Switch over to the second blob
                        s = "";
                        stringCoder14 = "".length();
                        c1 = '\u000b';
                        v1 = -1;
                        break;
                }
                key = 103;
                ++v1;
                str = s.substring(v1, v1 + c1);
                sn = 0;
            }
        }
    }

    private static RuntimeException rethrow(RuntimeException runtimeException) { return runtimeException; }

    public static void setSentinel(int[] sentinel) { ChatUtils.sentinel = sentinel; }

    public static int[] getSentinel() { return sentinel; }

    private static char[] toXorChars(String encodedString) {
        char[] encryptedChars = encodedString.toCharArray();
        if (encryptedChars.length < 2) encryptedChars[0] = (char) (encryptedChars[0] ^ 105);
        return encryptedChars;
    }

    // XOR each character with the key and a mask chosen by its position
    private static String decodeString(int type, char[] encryptedChars) {
        char[] xorCharArray = encryptedChars;
        int length = encryptedChars.length;
        int index = 0;
        while (length > index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 70;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 114;
                    break;
                case 5:
                    mask = 40;
                    break;
                default:
                    mask = 105;
                    break;
            }
            xorCharArray[index] = (char) (xorCharArray[index] ^ (type ^ mask));
            index++;
        }
        return new String(xorCharArray).intern();
    }


}

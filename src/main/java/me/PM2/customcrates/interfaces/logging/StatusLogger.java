/*
 * Collects load results per section and reports them to a command sender or the console. addEntry
 * stores each result as a name and a reason joined by a separator, in a success map or a failure
 * map, and counts failures. sendLogs visits every section key in both maps and sends each one once
 * through sendEntry, which prints a header and the lines for that section. sendLine then routes
 * each line to the console logger or to colorized chat. All four methods read IGCMenu's static
 * shared key, and the first addEntry call sets it if it is unset. Every message fragment comes
 * from the strings table built by the static initializer.
 */
package me.PM2.customcrates.interfaces.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import me.PM2.customcrates.SettingsValue;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class StatusLogger {
    private final SpecializedCrates plugin;
    /**
     * Number of failed entries recorded; a success adds nothing, and nothing in this class resets
     * it.
     */
    @Getter
    @Setter
    private int count;
    /**
     * Maps a section name to its entry lines. Each line is the name, then strings[1], then the
     * reason.
     */
    @Getter
    @Setter
    private Map<String, List<String>> successes = new HashMap<>();
    @Getter
    @Setter
    private Map<String, List<String>> failures = new HashMap<>();
    /**
     * Message fragments indexed by the methods below; the static block assigns them once.
     */
    private static final String[] strings;

    // Unpacks the string table: length-prefixed chunks from two packed strings, decoded with keys 81 and 82
    static {
        String[] decoded = new String[10];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk, read as a char value ('\b' is 8). Each later chunk's length
        // is the character that follows the previous chunk.
        char chunkLength = '\b';
        int position = -1;
        outer:
        while (true) {
            int key = 81;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                // A pass of -1 means chunks come from the first packed string with key 81. A pass
                // of 0 means they come from the second with key 82, and when that string runs out
                // the array is published.
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0011';
                        position = -1;
                        break;
                }
                key = 82;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                pass = 0;
            }
        }
    }

    public StatusLogger(SpecializedCrates plugin) {
        this.plugin = plugin;
    }

    public void addEntry(boolean success, String section, String name, String reason) {
        String sharedKey = IGCMenu.getSharedKey();
        // Only failures raise the counter.
        this.count += success ? 0 : 1;
        Map<String, List<String>> map = success ? this.getSuccesses() : this.getFailures();
        // The fresh list that getOrDefault returns is not stored in the map, so the put below is
        // required for a new section.
        List<String> list = map.getOrDefault(section, new ArrayList<>());
        list.add(name + strings[1] + reason);
        map.put(section, list);
        // The first entry ever added sets the shared key, which switches the send methods to
        // per-section output.
        if (sharedKey == null) {
            IGCMenu.setSharedKey(strings[7]);
        }
    }

    public void logToConsole() {
        this.sendLogs(Bukkit.getConsoleSender(), false);
    }

    public void sendLogs(CommandSender sender, boolean failuresOnly) {
        List<String> sent = new ArrayList<>();
        String sharedKey = IGCMenu.getSharedKey();
        // With no shared key, nothing is listed; only the summary message is logged, and only when
        // there are no failures.
        if (sharedKey == null) {
            if (this.getFailures().isEmpty()) {
                ChatUtils.logToConsole(strings[4]);
            }
            return;
        }
        // Each section is sent once, matched case-insensitively
        for (String key : this.getSuccesses().keySet()) {
            if (!sent.contains(key.toUpperCase())) {
                this.sendEntry(sender, key, failuresOnly);
                sent.add(key.toUpperCase());
            }
        }
        for (String key : this.getFailures().keySet()) {
            if (!sent.contains(key.toUpperCase())) {
                this.sendEntry(sender, key, failuresOnly);
                sent.add(key.toUpperCase());
            }
        }
        // Any failure suppresses the closing summary. With none, the summary is logged only when
        // LOG_SUCCESSES matches strings[0].
        if (!this.getFailures().isEmpty()) {
            return;
        }
        String mode = SettingsValue.LOG_SUCCESSES.getValue(this.plugin).toString();
        if (mode.equalsIgnoreCase(strings[0])) {
            ChatUtils.logToConsole(strings[4]);
        }
    }

    @SuppressWarnings("unchecked")
    public void sendEntry(CommandSender sender, String section, boolean failuresOnly) {
        String sharedKey = IGCMenu.getSharedKey();
        String mode = SettingsValue.LOG_SUCCESSES.getValue(this.plugin).toString();
        boolean listSuccesses;
        if (sharedKey == null) {
            listSuccesses = true;
        } else if (mode.equalsIgnoreCase(strings[6])) {
            if (!failuresOnly) {
                return;
            }
            listSuccesses = false;
        } else {
            // Successes are listed only when the mode is not strings[0] and the caller did not ask
            // for failures only.
            listSuccesses = !mode.equalsIgnoreCase(strings[0]) && !failuresOnly;
        }
        boolean headerSent = false;
        // The header is sent at most once per call: here before successes, or else before the
        // first matching failure.
        if (listSuccesses) {
            headerSent = true;
            this.sendLine(sender, strings[2] + section);
            Iterator<String> keys = this.getSuccesses().keySet().iterator();
            while (true) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object entries = key;
                    if (sharedKey != null) {
                        if (!key.equalsIgnoreCase(section)) {
                            continue;
                        }
                        entries = this.getSuccesses().get(key);
                    }
                    for (String line : (List<String>) entries) {
                        // Only the name part is printed. split treats strings[1] as a regular
                        // expression.
                        this.sendLine(sender, strings[9] + line.split(strings[1])[0]);
                    }
                }
                if (sharedKey != null) {
                    break;
                }
                keys = this.getFailures().keySet().iterator();
            }
        }
        // Section keys are compared case-insensitively, so "Crates" and "CRATES" both print under
        // the requested section.
        for (String key : this.getFailures().keySet()) {
            if (!key.equalsIgnoreCase(section)) {
                continue;
            }
            if (!headerSent) {
                this.sendLine(sender, strings[2] + section);
                headerSent = true;
            }
            for (String line : this.getFailures().get(key)) {
                String[] parts = line.split(strings[1]);
                String entryName = parts[0];
                String reason = parts[1];
                this.sendLine(sender, strings[3] + entryName);
                // A reason equal to strings[5], ignoring case, is not printed; only the entry name
                // appears.
                if (!reason.equalsIgnoreCase(strings[5])) {
                    this.sendLine(sender, strings[8] + reason);
                }
            }
        }
    }

    public void sendLine(CommandSender sender, String message) {
        String sharedKey = IGCMenu.getSharedKey();
        // Once the shared key is set, console output goes through ChatUtils.logToConsole rather
        // than sendMessage.
        if (sharedKey != null && sender instanceof ConsoleCommandSender) {
            ChatUtils.logToConsole(message);
            return;
        }
        sender.sendMessage(ChatUtils.colorize(message));
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        // A single-character chunk is XORed with 0x69 before decode applies its own mask.
        if (chars.length < 2) {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles through seven values by position. For example, the character at
            // index 8 gets mask 5 (8 % 7 = 1), so with key 81 it is XORed with 81 ^ 5 = 84.
            switch (i % 7) {
                case 0:
                    mask = 90;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 95;
                    break;
                case 4:
                    mask = 103;
                    break;
                case 5:
                    mask = 61;
                    break;
                default:
                    mask = 105;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // Interning makes equal decoded values share one String instance.
        return new String(chars).intern();
    }
}

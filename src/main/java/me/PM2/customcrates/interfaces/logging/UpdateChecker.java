package me.PM2.customcrates.interfaces.logging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Bukkit;

public class UpdateChecker {
    private final SpecializedCrates plugin;
    private String latestVersion;
    private boolean updateAvailable;
    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[9];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0002';
        int offset = -1;
        outer:
        while (true) {
            int key = 75;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                String value = decodeString(key, toXorKey(chunk));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0004';
                        offset = -1;
                        break;
                }
                key = 8;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                pass = 0;
            }
        }
    }

    public UpdateChecker(SpecializedCrates plugin) {
        String status = IGCMenu.getSharedKey();
        this.updateAvailable = false;
        this.plugin = plugin;
        if (status != null) {
            boolean enabled = Boolean.parseBoolean(plugin.getSettings().getValues().get(strings[8]).toString());
            if (!enabled) {
                return;
            }
        }
        this.fetchLatestVersion();
    }

    public void fetchLatestVersion() {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            String status = IGCMenu.getSharedKey();
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(strings[4]).openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod(strings[7]);
                httpURLConnection.getOutputStream().write(strings[2].getBytes(StandardCharsets.UTF_8));
                String response = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream())).readLine();
                if (status == null) {
                    return;
                }
                // only a short response is stored as the latest version
                if (response.length() <= 7) {
                    this.latestVersion = response;
                }
                this.notifyIfOutdated();
            } catch (Exception exception) {
                exception.printStackTrace();
                ChatUtils.logToConsole(strings[1]);
            }
        });
    }

    public void notifyIfOutdated() {
        String status = IGCMenu.getSharedKey();
        String version = this.plugin.getDescription().getVersion();
        String[] latestParts = this.latestVersion.split(strings[0]);
        String[] currentParts = version.split(strings[0]);
        for (int i = 0; i < 4; ++i) {
            // missing version parts count as 0
            int latest = status != null ? (i >= latestParts.length ? 0 : Integer.parseInt(latestParts[i])) : Integer.parseInt(latestParts[i]);
            int current = status != null ? (i >= currentParts.length ? 0 : Integer.parseInt(currentParts[i])) : Integer.parseInt(currentParts[i]);
            if (status != null && latest == current) continue;
            if (latest <= current) return;
            this.broadcastMessages(version);
            return;
        }
    }

    private void broadcastMessages(String version) {
        String[] messages = new String[1];
        messages[0] = new StringBuilder().append(strings[6]).append(version).append(strings[5]).append(this.latestVersion).append(strings[3]).toString();
        ChatUtils.broadcastToConsole(messages);
        this.updateAvailable = true;
    }

    public String getLatestVersion() {
        return this.latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean getUpdateAvailable() {
        return this.updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    private static Exception wrapException(Exception exception) {
        return exception;
    }

    private static char[] toXorKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x78);
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 15;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 25;
                    break;
                case 5:
                    mask = 116;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

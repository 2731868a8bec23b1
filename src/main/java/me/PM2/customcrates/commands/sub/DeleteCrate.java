package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class DeleteCrate extends SubCommand {
    private static final String[] STRINGS;

    static {
        String[] strings = new String[5];
        int count = decodeAll(strings, 0, "", '3', 56);
        decodeAll(strings, count, "", '\u000b', 9);
        STRINGS = strings;
    }
	
    public DeleteCrate() {
        super(STRINGS[3], 1, "", new String[]{STRINGS[2]});
    }

    @Override
    public boolean execute(SpecializedCrates plugin, Commands commands, String[] args) {
        if (!commands.canExecute(false, false, "")) {
            return true;
        }
        Player sender = (Player) commands.getSender();
        PlayerManager pm = PlayerManager.get(plugin, sender);
        if (pm.isDeleting()) {
            pm.setDeleting(false);
            ChatUtils.sendInfo(sender, STRINGS[1]);
        } else {
            pm.setDeleting(true);
            ChatUtils.sendPlayerMessage(sender, STRINGS[0]);
            ChatUtils.sendPlayerMessage(sender, STRINGS[4]);
        }
        return true;
    }

    // Decodes a blob of length-prefixed chunks into consecutive slots of the array.
    private static int decodeAll(String[] out, int count, String blob, int firstLength, int key) {
        int chunkLength = firstLength;
        int index = 0;
        while (true) {
            out[count++] = decode(key, unmask(blob.substring(index, index + chunkLength)));
            index += chunkLength;
            if (index >= blob.length()) {
                return count;
            }
            chunkLength = blob.charAt(index);
            index++;
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            switch (i % 7) {
                case 0:
                    salt = 46;
                    break;
                case 1:
                    salt = 85;
                    break;
                case 2:
                    salt = 58;
                    break;
                case 3:
                    salt = 49;
                    break;
                case 4:
                    salt = 49;
                    break;
                case 5:
                    salt = 20;
                    break;
                default:
                    salt = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }
}

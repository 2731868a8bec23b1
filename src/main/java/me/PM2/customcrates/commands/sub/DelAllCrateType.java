package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.crates.Crate;

public class DelAllCrateType extends SubCommand {
    private static final String[] STRINGS;

    static {
        String[] strings = new String[9];
        int count = decodeAll(strings, 0, "", '\u000f', 124);
        decodeAll(strings, count, "", '\u000f', 124);
        STRINGS = strings;
    }

    public DelAllCrateType() {
        super(STRINGS[0], 2, STRINGS[5], new String[]{STRINGS[6], STRINGS[1], STRINGS[4]});
    }
    
    @Override
    public boolean execute(SpecializedCrates plugin, Commands commands, String[] args) {
        if (!Crate.exists(args[1])) {
            commands.sendError(STRINGS[3] + args[1] + STRINGS[7]);
            return false;
        }
        Crate.getCrate(plugin, args[1]).deleteAll();
        commands.sendSuccess(STRINGS[8] + args[1] + STRINGS[2]);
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
            chars[0] ^= 0x51;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            switch (i % 7) {
                case 0:
                    salt = 109;
                    break;
                case 1:
                    salt = 79;
                    break;
                case 2:
                    salt = 70;
                    break;
                case 3:
                    salt = 6;
                    break;
                case 4:
                    salt = 3;
                    break;
                case 5:
                    salt = 116;
                    break;
                default:
                    salt = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }
}

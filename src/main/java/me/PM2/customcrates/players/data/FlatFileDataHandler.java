/*
 * Keeps every player's values in one shared configuration, held in static fields. The first
 * handler built while the ready flag is true creates the FileHandler, and later handlers reuse it.
 * Reads and writes go through that configuration under a path built from the UUID and the key.
 * Each write sets a static dirty flag that stays set until clearDirty is called.
 */
package me.PM2.customcrates.players.data;

import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.configuration.file.FileConfiguration;

public class FlatFileDataHandler extends DataHandler {

    private static FileHandler sharedFileHandler;
    private static FileConfiguration sharedConfig;
    private static boolean dirty;
    private static final String[] keys = new String[4];

    static {
        // decodes the string table, stored in two blocks with their own keys
        String s = "";
        int length = s.length();
        char c = '#';
        int i = -1;
        int arrayIndex = 0;
        int key = 63;
        boolean secondBlock = false;
        // The first segment is c characters long, and each later length is the character right
        // after the previous segment. When the first block runs out, the loop restarts on the
        // second block with its own starting length and key, and it stops after that block.
        while(true) {
            i++;
            keys[arrayIndex++] = decrypt(key, toChars(s.substring(i, i + c)));
            if((i += c) < length) {
                c = s.charAt(i);
                continue;
            }
            if(secondBlock) {
                break;
            }
            secondBlock = true;
            s = "";
            length = s.length();
            c = ' ';
            i = -1;
            key = 126;
        }
        dirty = false;
    }

    public FlatFileDataHandler(PlayerManager manager){
        super(manager);
        final boolean ready = isReady();
        plugin.getDebugUtils().log(keys[0] + manager.getPlayer().getName());
        FileHandler handler = getSharedFileHandler();
        // If the shared handler already exists, the constructor returns without reassigning
        // sharedConfig, so every handler keeps using the one configuration.
        if(ready) {
            if(handler != null) {
                return;
            }
            sharedFileHandler = new FileHandler(plugin, keys[3], false, false);
            handler = getSharedFileHandler();
        }
        FlatFileDataHandler.sharedConfig = handler.getFileConfiguration();
    }

    public static FileHandler getSharedFileHandler() {
        return sharedFileHandler;
    }

    public static FileConfiguration getSharedConfig() {
        return sharedConfig;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static void clearDirty(){
        dirty = false;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public Object getValue(String key) {
        plugin.getDebugUtils().log(keys[2], this.getClass());
        return getSharedConfig().get(getConfigKey(key));
    }

    @Override
    public void setValue(String key, String value) {
        plugin.getDebugUtils().log(keys[1], this.getClass());
        getSharedConfig().set(getConfigKey(key), value);
        // Marks that the shared configuration has changed since the last clearDirty call.
        dirty = true;
    }

    @Override
    public boolean hasData() {
        return getSharedConfig().contains(getPlayerUuid());
    }

    @Override
    public boolean hasValue(String key) {
        return getSharedConfig().contains(getConfigKey(key));
    }

    /**
     * Builds the shared-config path as the player's UUID followed by the key; hasData checks the
     * UUID part on its own.
     */
    public String getConfigKey(final String key){
        return getPlayerUuid() + "" + key;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // One-character segments get an extra XOR with 0x35 before decrypt runs.
        if(chars.length < 2) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every seven positions and is XORed with the block key. For example,
            // position 9 uses the position-2 mask, because 9 % 7 = 2.
            switch(i % 7) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 27;
                    break;
                case 4:
                    mask = 61;
                    break;
                case 5:
                    mask = 60;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}

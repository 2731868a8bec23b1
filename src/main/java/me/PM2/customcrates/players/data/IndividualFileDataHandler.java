/*
 * Stores each player's values in a separate file named from the UUID, reading and writing keys
 * directly with no prefix. A handler that writes while the shared ready flag is true is added once
 * to a static list exposed by getInstances. The constructor can flip that shared flag. File naming
 * and log text come from a table decoded in the static initializer.
 */
package me.PM2.customcrates.players.data;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.interfaces.files.FileHandler;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.configuration.file.FileConfiguration;

public class IndividualFileDataHandler extends DataHandler {

    private static final List<IndividualFileDataHandler> instances = new ArrayList<>();
    private final FileHandler fileHandler;
    private final FileConfiguration config;

    private static final String[] labels = new String[3];

    static {
        // decodes the string table
        String s = "";
        int length = s.length(), i = -1, arrayIndex = 0;
        char c = 6;
        // Works like the flat-file table but with one block and key 51. The first segment is c
        // characters long, each later length is the character after the previous segment, and the
        // loop ends with the text.
        while(true){
            i++;
            labels[arrayIndex++] = decrypt(51, toChars(s.substring(i, i + c)));
            if((i += c) >= length)
                break;
            c = s.charAt(i);
        }
    }


    public IndividualFileDataHandler(PlayerManager manager){
        super(manager);
        plugin.getDebugUtils().log(labels[1]+manager.getPlayer().getName());
        this.fileHandler = new FileHandler(manager.getPlugin(), manager.getPlayer().getUniqueId().toString()+
                labels[0], labels[2], false, false, false);
        this.config = this.getFileHandler().getFileConfiguration();
        final boolean ready = isReady();
        plugin.getDebugUtils().log(getFileHandler().getFile().getAbsolutePath());
        // With no IGCMenu shared key, the flag is left alone. Otherwise it is set to the opposite
        // of the value read above, which toggles it for every handler.
        if(IGCMenu.getSharedKey() == null){
            return;
        }
        setReady(!ready);
    }



    public static List<IndividualFileDataHandler> getInstances() {
        return instances;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public Object getValue(String key) {
        return getConfig().get(key);
    }

    @Override
    public void setValue(String key, String value) {
        final boolean isUninitialized = isUninitialized();
        getConfig().set(key, value);
        // A handler is added only while the ready flag is true, and the contains check stops it
        // being listed twice across repeated writes.
        if(isUninitialized || isUninitialized || instances.contains(this)) return;
        instances.add(this);
    }

    @Override
    public boolean hasValue(String key) {
        return getConfig().contains(key);
    }

    @Override
    public boolean hasData() {
        // Always reports data as present, unlike the flat-file handler, which checks for the
        // player's UUID section.
        return true;
    }

    public FileHandler getFileHandler() {
        return fileHandler;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length < 2) {
            // One-character segments get an extra XOR with 0x39 first.
            chars[0] ^= 0x39;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every seven positions, so position 7 reuses the position-0 mask of
            // 75 before it is XORed with the key.
            switch(i % 7) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 78;
                    break;
                case 4:
                    mask = 35;
                    break;
                case 5:
                    mask = 89;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

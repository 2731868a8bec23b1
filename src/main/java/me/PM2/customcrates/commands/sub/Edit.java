/*
 * Opens the in-game crate editor for a player, either for the crate whose placed block they are
 * looking at or for a crate named in the second argument. Message texts come from STRINGS, filled
 * once in the static initializer by decodeAll, which splits each blob into length-prefixed chunks
 * and passes each through unmask and decode. Failed lookups send a warning and return false.
 */
package me.PM2.customcrates.commands.sub;

import java.util.TreeSet;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.interfaces.igc.crates.IGCCratesMain;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Edit extends SubCommand {
    private static final String[] STRINGS;

    static {
        // The array must hold every chunk from both decodeAll calls together.
        String[] strings = new String[5];
        int count = decodeAll(strings, 0, "", '\'', 65);
        // The second call starts at the count the first returned, so its strings follow the first
        // ones.
        decodeAll(strings, count, "", '*', 73);
        STRINGS = strings;
    }
	
    public Edit() {
        super(STRINGS[2], 1, "", new String[]{""});
    }
    
    @Override
    public boolean execute(SpecializedCrates plugin, Commands commands, String[] args) {
        // Checked before the cast, since only a player has a line of sight and can view the
        // editor.
        if (!(commands.getSender() instanceof Player)) {
            commands.sendMessage(STRINGS[3]);
            return false;
        }
        Player sender = (Player) commands.getSender();
        if (args.length == 1) {
            // Only air is treated as see-through, so the target is the first non-air block within
            // 20 blocks.
            TreeSet<Material> transparent = new TreeSet<Material>();
            transparent.add(Material.AIR);
            if (sender.getTargetBlock(transparent, 20) != null) {
                Block block = sender.getTargetBlock(transparent, 20);
                if (PlacedCrate.existsAt(block.getLocation())) {
                    PlacedCrate pc = PlacedCrate.getAt(plugin, block.getLocation());
                    (new IGCCratesMain(plugin, sender, null, pc.getCrate())).open();
                    ChatUtils.sendInfo(sender, STRINGS[1] + pc.getCrate().getName());
                    return true;
                }
            }
            ChatUtils.sendWarning(sender, STRINGS[0]);
            return false;
        }
        // With a second argument the crate is looked up by name instead of by the targeted block.
        if (Crate.exists(args[1])) {
            Crate crate = Crate.getCrate(plugin, args[1]);
            (new IGCCratesMain(plugin, sender, null, crate)).open();
            ChatUtils.sendInfo(sender, STRINGS[1] + crate.getName());
            return true;
        }
        ChatUtils.sendWarning(sender, args[1] + STRINGS[4]);
        return false;
    }

    // Decodes a blob of length-prefixed chunks into consecutive slots of the array.
    private static int decodeAll(String[] out, int count, String blob, int firstLength, int key) {
        // The first chunk's length comes from the parameter; each later length is read from the
        // char just before its chunk.
        int chunkLength = firstLength;
        int index = 0;
        while (true) {
            out[count++] = decode(key, unmask(blob.substring(index, index + chunkLength)));
            index += chunkLength;
            // Returns the next free slot so a following call can keep filling the same array.
            if (index >= blob.length()) {
                return count;
            }
            chunkLength = blob.charAt(index);
            index++;
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only single-character chunks get this extra XOR; longer ones pass through unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x19;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            // The salt cycles every seven positions, so each char is XORed with the key combined
            // with a position-dependent salt.
            switch (i % 7) {
                case 0:
                    salt = 8;
                    break;
                case 1:
                    salt = 18;
                    break;
                case 2:
                    salt = 55;
                    break;
                case 3:
                    salt = 90;
                    break;
                case 4:
                    salt = 3;
                    break;
                case 5:
                    salt = 97;
                    break;
                default:
                    salt = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }
}

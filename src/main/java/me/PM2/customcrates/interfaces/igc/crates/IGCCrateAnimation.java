/*
 * Builds the chest menu that edits one crate's animation settings. prepare lays out an exit button
 * and three items whose lore shows the current auto-close flag, animation type and fireworks flag
 * from settings. onClick flips either flag and redraws through update, returns to the parent menu,
 * or opens a list selector of every CrateAnimationType. onInputSubmit then applies the type picked
 * in that selector. All text shown comes from the messages table, which the static initializer
 * fills once at class load using toChars and decode.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListSelector;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class IGCCrateAnimation extends IGCMenuCrate {
    /**
     * Read only by fixed index, so each string's meaning depends on the order in which the
     * initializer decodes it.
     */
    private final static String[] messages;

    // Decodes the message table: each block is a run of chunks, every chunk after the first
    // is prefixed by a character holding its length.
    static {
        // Fifteen slots cover the indexes 0 to 14 used below; a chunk beyond that would throw
        // ArrayIndexOutOfBoundsException during class loading.
        String[] table = new String[15];
        int count = 0;

        String data = "";
        int length = data.length();
        // The first chunk's length is set here, while each later length is read from the character
        // just before that chunk.
        char chunkLength = '\u001a';
        // Starting at -1 lets the increment at the loop head land on 0 for the first chunk and
        // step past the length character for each later one.
        int pos = -1;
        while (true) {
            pos++;
            table[count++] = decode(45, toChars(data.substring(pos, pos + chunkLength)));
            // After this step pos points at the next length character, and the loop stops once it
            // reaches the end of the data.
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }

        // The second block uses key 19, and its entries continue from the current count.
        data = "";
        length = data.length();
        chunkLength = 'U';
        pos = -1;
        while (true) {
            pos++;
            table[count++] = decode(19, toChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }

        messages = table;
    }

    public IGCCrateAnimation(SpecializedCrates plugin, Player player, IGCMenu previous, Crate crate) {
        // messages[8] is passed up as the menu title.
        super(plugin, player, previous, messages[8],  crate);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void prepare() {
        // 27 slots make three rows of nine, so slots 11, 13 and 15 sit in the middle row, with 13
        // at its centre.
        InventoryBuilder inv = createInventory(27);

        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        inv.setItem(13, new ItemBuilder(XMaterial.BIRCH_FENCE_GATE)
                .setDisplayName(messages[4])
                .setLore(messages[7])
                .addLore(messages[2] + settings.isAutoClose())
                .addLore("")
                .addAutomaticLore(messages[9], 30, messages[5]));

        inv.setItem(11, new ItemBuilder(XMaterial.ITEM_FRAME)
                .setDisplayName(messages[3])
                .setLore(messages[14])
                .addLore(messages[2] + settings.getAnimationType().name())
                .addLore("")
                .addAutomaticLore(messages[9], 30, messages[6]));

        ItemBuilder fireworks = new ItemBuilder(XMaterial.GUNPOWDER);
        fireworks.setDisplayName(messages[11]);
        fireworks.addLore(messages[12]);
        fireworks.addLore(messages[2] + settings.isFireworks());
        fireworks.addLore("");
        fireworks.addAutomaticLore(messages[9], 30, messages[13]);
        inv.setItem(15, fireworks);

        inv.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        // Each toggle calls update after flipping its flag, so the lore rebuilt by prepare shows
        // the new value.
        switch (slot) {
            case 15:
                settings.setFireworks(!settings.isFireworks());
                update();
                break;
            case 13:
                settings.setAutoClose(!settings.isAutoClose());
                update();
                break;
            case 11:
                // The selector is titled messages[1], and onInputSubmit matches on that same
                // string to receive the choice.
                new IGCListSelector<>(getCrates(), getPlayer(), this, messages[1], Arrays.asList(CrateAnimationType.values()),
                        XMaterial.PAPER, 1, null).update();
                break;
            case 0:
                refreshParent();
                break;
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        // The comparison ignores case, and any other label returns false without changing
        // anything.
        if (label.equalsIgnoreCase(messages[1])) {
            try {
                // Upper-casing the input first lets a lower-case entry match an enum constant. An
                // unknown name makes valueOf throw, which leads to the warning listing every valid
                // value.
                CrateAnimationType animation = CrateAnimationType.valueOf(input.toUpperCase());
                settings.setAnimationType(animation);
                ChatUtils.sendSuccess(getPlayer(), messages[0] + input);
                return true;
            } catch (Exception ex) {
                ChatUtils.sendWarning(getPlayer(), input + messages[10]
                        + Arrays.toString(CrateAnimationType.values()));
                return false;
            }
        }
        return false;
    }

    /**
     * Only single-character chunks get the extra XOR with 0x75; longer ones pass through
     * unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x75;
        }
        return chars;
    }

    /**
     * Each char is XORed with the key combined with one of seven masks, chosen by position mod 7,
     * so the pattern repeats every seven characters. Interning gives equal results the same
     * instance.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 16;
                    break;
                case 4:
                    mask = 95;
                    break;
                case 5:
                    mask = 78;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

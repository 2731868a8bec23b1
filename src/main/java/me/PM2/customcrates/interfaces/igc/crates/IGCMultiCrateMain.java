/*
 * Builds a one-row in-game editor menu for a crate's multi-crate inventory, with buttons to exit,
 * edit the layout, change the row count and clear the contents. prepare() places the buttons in
 * slots 0, 2, 4 and 6, and onClick dispatches on those same slot numbers. The row-count button
 * opens an InputMenu whose answer comes back through onInputSubmit, which rebuilds the inventory
 * at the new size. All menu texts come from the messages table filled by the static initializer.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.entity.Player;

public class IGCMultiCrateMain extends IGCMenuCrate {

    /**
     * Filled once by the static initializer with 19 entries, indexed 0 to 18.
     */
    private static final String[] messages;

    public IGCMultiCrateMain(SpecializedCrates crates, Player p, IGCMenu parent, Crate crate) {
        super(crates, p, parent, messages[13], crate);
    }

    @Override
    public void onClick(int slot) {
        switch (slot) {
            case 0:
                // Slot 0 is the exit button and hands control back through refreshParent.
                this.refreshParent();
                return;
            case 2:
                // The layout is edited in the inventory that becomes the menu, which save() writes and VirtualCrates copies
                final InventoryBuilder layout = crate.getSettings().getMultiCrateInventory().buildInventory(this.getPlayer(), messages[0], true);
                crate.getSettings().getMultiCrateInventory().setInventory(layout);
                layout.open();
                ChatUtils.sendSuccess(this.getPlayer(), messages[2]);
                return;
            case 4:
                // The prompt is pre-filled with the current row count, slots divided by 9, so a
                // 27-slot inventory shows "3"; messages[1] is the id onInputSubmit checks.
                new InputMenu(this.getCrates(), this.getPlayer(), messages[1], crate.getSettings().getMultiCrateInventory().buildInventory(this.getPlayer(), "", false).getInventory().getSize() / 9 + "", messages[17], Integer.class, this);
                return;
            case 6:
                // Only the items are removed; the inventory keeps its size.
                crate.getSettings().getMultiCrateInventory().buildInventory(this.getPlayer(), "", false).getInventory().clear();
                ChatUtils.sendSuccess(this.getPlayer(), messages[4]);
                return;
            default:
        }
    }

    @Override
    public void prepare() {
        // A single row of 9 slots holds the four buttons, leaving slots 1, 3, 5, 7 and 8 empty.
        InventoryBuilder inv = this.createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(2, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[9]).addLore("").addAutomaticLore(messages[18], 30, messages[12]));
        // The lore shows rows rather than slots, so a 45-slot inventory shows 5.
        inv.setItem(4, new ItemBuilder(XMaterial.BOOK).setDisplayName(messages[7]).setLore(messages[6]).addLore(messages[14] + crate.getSettings().getMultiCrateInventory().buildInventory(this.getPlayer(), "", false).getInventory().getSize() / 9).addLore("").addAutomaticLore(messages[18], 30, messages[8]));
        inv.setItem(6, new ItemBuilder(XMaterial.RED_WOOL).setDisplayName(messages[5]).setLore(messages[16]).addLore(messages[3]));
        this.getInventory().open();
        open();
    }

    @Override
    public boolean onInputSubmit(final String id, String parameter) {
        // Answers from any other prompt are ignored and return false.
        boolean res = id.equalsIgnoreCase(messages[1]);
        if (res) {
            res = Utils.isInteger(parameter);
            if (res) {
                final InventoryBuilder current = crate.getSettings().getMultiCrateInventory().buildInventory(this.getPlayer(), "", false);
                // The new size is rows times 9, so an answer of "4" gives 36 slots, and the title
                // is carried over from the current inventory.
                final InventoryBuilder replace = new InventoryBuilder(this.getPlayer(), Integer.parseInt(parameter) * 9, current.getName());
                // Only the overlapping slots are copied: shrinking from 5 rows to 3 keeps slots 0
                // to 26 and drops the rest, while growing leaves the new slots empty.
                for (int i = 0; i < Math.min(current.getInventory().getSize(), replace.getInventory().getSize()); ++i) {
                    if (current.getInventory().getItem(i) != null) {
                        replace.setItem(i, current.getInventory().getItem(i));
                    }
                }
                crate.getSettings().getMultiCrateInventory().setInventory(replace);
                ChatUtils.sendSuccess(this.getPlayer(), messages[15] + id + messages[10] + parameter);
            }
            else {
                ChatUtils.sendWarning(this.getPlayer(), parameter + messages[11]);
            }
        }
        // True only when the id matched and the answer parsed as an integer, so a bad number is
        // reported as a warning.
        return res;
    }

    // Decodes the message table from two encoded data blocks
    static {
        String[] decoded = new String[19];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk's length is set here, and each later length is read from the character
        // that follows the previous chunk.
        char chunkLength = '\u0011';
        // Starting at -1 lets the increment at the top of the loop land on the first character.
        int position = -1;
        int key = 31;
        boolean secondBlock = false;
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            decoded[count++] = decrypt(key, prepareChars(chunk));
            // After a chunk, position points at the next length character, and decoding continues
            // while that character lies inside the data.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            // The second block restarts decoding with its own first chunk length and key, and the
            // array index keeps counting.
            data = "";
            dataLength = "".length();
            chunkLength = '#';
            position = -1;
            key = 114;
            secondBlock = true;
        }
        // Assigned only after both blocks are done, so the final field is set exactly once.
        messages = decoded;
    }

    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        // single characters get an extra mask
        if (chars.length < 2) {
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    /**
     * Each character is XORed with key ^ mask, where the mask cycles through seven values by
     * index; index 9 uses 9 % 7 = 2, giving key ^ 96.
     */
    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 24;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // intern returns the pooled instance for equal strings.
        return new String(chars).intern();
    }
}

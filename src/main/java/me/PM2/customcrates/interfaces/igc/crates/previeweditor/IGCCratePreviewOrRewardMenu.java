/*
 * Builds a nine-slot menu for one crate with an exit button, an entry that opens the reward editor
 * and an entry that opens the preview editor. The menu title, item names and lore come from a
 * string table that the static initializer fills once at class load. `prepare` lays out and opens
 * the inventory, and `onClick` maps those same slot numbers to actions. Both sub-menus receive
 * this menu as their parent. Text input is never handled here.
 */
package me.PM2.customcrates.interfaces.igc.crates.previeweditor;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.crates.IGCCrateRewards;
import me.PM2.customcrates.interfaces.igc.crates.IGCMenuCrate;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.entity.Player;

public class IGCCratePreviewOrRewardMenu extends IGCMenuCrate {

    /**
     * Six entries filled only by the static initializer and assigned once, at the point where the
     * second block finishes.
     */
    private final static String[] strings;

    // Decodes the masked string table in chunks, switching to a second key for the second block
    static {
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = ':';
        int position = -1;
        outer:
        while (true) {
            int key = 32;
            // Starting at -1 and incrementing first makes the first chunk begin at index 0.
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            // Stage -1 reads the first block and stage 0 reads the second, which selects the
            // matching switch branch below.
            int stage = -1;
            while (true) {
                String value = decode(key, prepare(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        // The character right after each chunk holds the length of the next chunk.
                        // Reaching the end of the text ends the current block.
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        // When the first block runs out, the state is reset for the second block:
                        // a new source, a starting chunk length of 17 and the position back at -1.
                        encoded = "";
                        length = ""
                                .length();
                        chunkLength = '\u0011';
                        position = -1;
                        break;
                }
                // Chunks of the second block are decoded with key 10 instead of 32.
                key = 10;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public IGCCratePreviewOrRewardMenu(SpecializedCrates crates, Player player, Crate crate, IGCMenu substitutableParentMenu) {
        // The fifth table entry is passed as the text argument to the parent constructor.
        super(crates, player, substitutableParentMenu, strings[4], crate);
    }

    @Override
    public void prepare() {
        final InventoryBuilder inventoryBuilder = createInventory(9);

        ItemBuilder crateRewardItem = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE, 1);
        crateRewardItem.setDisplayName(strings[3]);
        crateRewardItem.addAutomaticLore(strings[2], 30, strings[5]);

        ItemBuilder crateRewardPreviewItem = new ItemBuilder(XMaterial.CHEST, 1);
        crateRewardPreviewItem.setDisplayName(strings[1]);
        crateRewardPreviewItem.addAutomaticLore(strings[2], 30, strings[0]);

        inventoryBuilder.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        // Slots 0, 3 and 5 must stay in step with the cases in `onClick`, or clicks will trigger
        // the wrong action.
        inventoryBuilder.setItem(3, crateRewardItem);
        inventoryBuilder.setItem(5, crateRewardPreviewItem);

        inventoryBuilder.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        switch (slot) {
            case 0:
                refreshParent();
                break;
            case 3:
                // The reward editor is opened at page 1, with this menu as its parent.
                new IGCCrateRewards(getCrates(), getPlayer(), this, getCrate(), 1).update();
                break;
            case 5:
                new IGCCratePreviewMenu(getCrates(), getPlayer(), getCrate(), this).update();
                break;
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        // This menu takes no typed input, so every submission is reported as not handled.
        return false;
    }

    private static char[] prepare(String chunk) {
        char[] chars = chunk.toCharArray();
        // A one-character chunk is XORed once with 0x39 before the shared mask pass.
        if (chars.length < 2) {
            chars[0] ^= 0x39;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        // Each character is XORed with the key combined with a mask picked by its index mod 7. For
        // example, index 9 gives 9 % 7 = 2, which picks mask 87, so key 32 applies 32 ^ 87 = 119
        // and key 10 applies 10 ^ 87 = 93.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

/*
 * A nine-slot menu lets a player choose between creating a single crate or a multicrate, asks for
 * a name and then builds a crate with default settings. prepare lays out the buttons and opens the
 * menu. onClick opens a name prompt and records the choice in the multicrate field. onInputSubmit
 * checks the name, creates and configures the crate, marks it for saving and opens the crate
 * editor. All menu text comes from the static strings array, which is filled once when the class
 * is initialized.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.crates.options.rewards.displaymenu.RewardDisplayType;
import me.PM2.customcrates.crates.options.rewards.displaymenu.SimpleRewardDisplayer;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.crates.types.display.MaterialPlaceholder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.crates.IGCCratesMain;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class IGCMenuCrateOrMulticrate extends IGCMenu {
    public IGCMenuCrateOrMulticrate(SpecializedCrates plugin, Player player, IGCMenu parent) {
        // The static initializer runs before any constructor, so strings is already filled when it
        // is indexed here.
        super(plugin, player, parent, strings[11]);
    }

    /**
     * Holds the type picked by the last click on slot 3 or 5; onInputSubmit reads it to decide
     * whether to create a multicrate and which defaults to apply.
     */
    boolean multicrate = false;

    @Override
    public void prepare() {
        // The exit button sits in slot 0, the slot onClick treats as going back.
        createInventory(9).setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        ItemBuilder crateItem = new ItemBuilder(XMaterial.BOOK, 1);
        crateItem.setDisplayName(strings[6]);
        crateItem.addLore("");
        crateItem.addAutomaticLore(strings[10], 30, strings[8]);

        ItemBuilder multicrateItem = new ItemBuilder(XMaterial.BOOKSHELF, 1);
        multicrateItem.setDisplayName(strings[0]);
        multicrateItem.addLore("");
        multicrateItem.addAutomaticLore(strings[10], 30, strings[4]);


        // Slots 3 and 5 must match the branches in onClick.
        getInventory().setItem(3, crateItem);
        getInventory().setItem(5, multicrateItem);

        getInventory().build();

        open();
    }

    @Override
    public void onClick(int slot) {
        // Clicks on any slot other than 0, 3 or 5 do nothing.
        if (slot == 0)
            refreshParent();
        if (slot == 3) {
            // Both prompts pass the same first two strings and differ only in the third argument,
            // so the flag set next is what tells the two choices apart.
            new InputMenu(getCrates(), getPlayer(), strings[9], strings[2], strings[1], String.class, this, true);
            multicrate = false;
        }
        if (slot == 5) {
            new InputMenu(getCrates(), getPlayer(), strings[9], strings[2], strings[5], String.class, this, true);
            multicrate = true;
        }
    }

    @Override
    public boolean onInputSubmit(String text, String crateName) {
        // Only input submitted under strings[9] is handled; any other text falls through to return
        // false.
        if (text.equalsIgnoreCase(strings[9])) {

            boolean nameTaken = Crate.exists(crateName);

            // If a name is both taken and contains a space, the taken-name warning wins.
            if (nameTaken || crateName.contains(" ")) {
                ChatUtils.sendWarning(getPlayer(), nameTaken ? strings[3] : strings[7]);
                return false;
            }

            Crate crate = new Crate(getCrates(), crateName, true, multicrate);

            CrateSettings settings = crate.getSettings();

            settings.setObtainType(ObtainType.STATIC);
            settings.setPlaceholder(new MaterialPlaceholder(getCrates()));
            // Multicrates get only the obtain type and placeholder; animation, preview and reward
            // display are set for single crates alone.
            if (!multicrate) {
                settings.setAnimationType(CrateAnimationType.INV_ROULETTE);
                settings.setPreviewEnabled(true);
                settings.setRewardDisplayType(RewardDisplayType.IN_ORDER);
                settings.setRewardDisplayer(new SimpleRewardDisplayer(crate));
            }

            SaveableItemBuilder btn = new SaveableItemBuilder(XMaterial.CHEST, 1);
            btn.setDisplayName(crateName);

            settings.getCrateItem().setItemBuilder(btn);

            crate.setEnabled(true);
            crate.setHidden(false);

            // A new single crate starts with the first registered reward, if there is one
            if (!multicrate && !CReward.getAllRewards().isEmpty()) {
                settings.getRewards().addReward(CReward.getAllRewards().values().iterator().next().getRewardName());
            }
            // Settings are written into the crate before it is flagged with setNeedsSaved.
            settings.saveAll();
            crate.setNeedsSaved(true);
            // Open the crate editor
            new IGCCratesMain(getCrates(), getPlayer(), this, crate).update();

            ChatUtils.sendSuccess(getPlayer(), strings[12] + crateName);
        }

        // Every path returns false, including a successful creation.
        return false;
    }

    private static final String[] strings;
    static {
        // Decodes the menu's strings from two packed chunk lists
        String[] decoded = new String[13];
        // count is the next free slot in decoded, so entries are stored in the order their chunks
        // are read.
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\r';
        int index = -1;
        outer:
        while (true) {
            int key = 69;
            index++;
            // Each chunk's length is the char read just after the previous chunk; the first length
            // is the initial value of chunkLength.
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                // stage -1 marks the first list, decoded with key 69; stage 0 marks the second
                // list, decoded with key 14.
                String value = decodeChars(key, prepareChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        // strings is assigned only once the second list runs out of data.
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            continue outer;
                        }
                        // When the first list is used up, the state is reset for the second list,
                        // with a new data string and a starting chunk length of 31.
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '\u001f';
                        index = -1;
                        break;
                }
                key = 14;
                index++;
                chunk = data.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] prepareChars(String value) {
        char[] chars;

        chars = value.toCharArray();
        // A one-char chunk gets an extra XOR with 0x43 before decoding; longer chunks pass through
        // unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x43;
        }
        return chars;
    }

    private static String decodeChars(int key, char[] chars) {
        int length;
        int mask;
        int index;

        length = chars.length;
        index = 0;
        while (length > index) {
            // The mask repeats every seven chars, so index 8 uses the same mask as index 1.
            switch (index % 7) {
                case 0 : mask = 108; break;
                case 1 : mask = 86; break;
                case 2 : mask = 127; break;
                case 3 : mask = 114; break;
                case 4 : mask = 78; break;
                case 5 : mask = 111; break;
                default : mask = 67; break;
            }
            // Each char is XORed with both the key and the mask and overwritten in place, so the
            // array passed in is changed.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}

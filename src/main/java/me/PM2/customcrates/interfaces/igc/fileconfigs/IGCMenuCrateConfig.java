/*
 * Builds a 27-slot in-game menu for editing settings in the plugin's language file, and turns
 * clicks and typed input into changes to that file. `prepare` lays out save, reload and exit items
 * plus one paper item per animation type. `onClick` either saves the file or opens the matching
 * animation submenu with this menu as its parent. `onInputSubmit` writes checked numbers, added or
 * removed list entries, or raw strings under the key prefix from `configPath`. Every display text,
 * tag and key prefix is read by fixed index from the `messages` table, which the static block
 * fills once when the class loads, before any constructor runs.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.crates.crateanimations.IGCAnimCSGO;
import me.PM2.customcrates.interfaces.igc.crates.crateanimations.IGCAnimDiscover;
import me.PM2.customcrates.interfaces.igc.crates.crateanimations.IGCAnimEnclose;
import me.PM2.customcrates.interfaces.igc.crates.crateanimations.IGCAnimMenu;
import me.PM2.customcrates.interfaces.igc.crates.crateanimations.IGCAnimOpenChest;
import me.PM2.customcrates.interfaces.igc.crates.crateanimations.IGCAnimRoulette;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.entity.Player;

public class IGCMenuCrateConfig extends IGCMenu {

    /**
     * Holds 30 entries that the rest of the class reads by fixed index; nothing writes to it after
     * the static block.
     */
    private static final String[] messages;

    // Unpacks the encrypted message table: two packed blocks of length-prefixed chunks.
    static {
        // Each chunk decoded fills the next slot, so more than 30 chunks across both blocks would
        // throw ArrayIndexOutOfBoundsException.
        final String[] decoded = new String[30];
        int index_0 = 0;
        String string = "";
        int strlen = string.length();
        // `c` is the length of the next chunk; the first length of each block is fixed here, and
        // later lengths are read from the character that follows each chunk.
        char c = 43;
        // Starts at -1 because it is incremented before each `substring`, which steps over the
        // length character that precedes every later chunk.
        int index_1 = -1;
        // Key passed to `decrypt`; the two blocks use different keys, 93 and then 26.
        int index_2 = 93;
        boolean lastBlock = false;
        while (true) {
            index_1++;
            decoded[index_0++] = decrypt(index_2, splitChars(string.substring(index_1, index_1 + c)));
            // Moves past the chunk just read; if data remains, the character there gives the next
            // chunk's length.
            if (strlen > (index_1 += c)) {
                c = string.charAt(index_1);
                continue;
            }
            // The first time the block runs out, the loop switches to the second block with its
            // own start length and key; the second time, it stops.
            if (lastBlock) {
                break;
            }
            string = "";
            strlen = string.length();
            c = 22;
            index_2 = 26;
            index_1 = -1;
            lastBlock = true;
        }
        messages = decoded;
    }

    public IGCMenuCrateConfig(SpecializedCrates main, Player player, IGCMenu parentMenu) {
        super(main, player, parentMenu, messages[2]);
    }

    @Override
    public void prepare() {
        // Twenty-seven slots make three rows of nine; slots 0, 9 and 18 form the left column and
        // slots 11 to 16 the middle of the second row.
        InventoryBuilder menu = createInventory(27);
        menu.setItem(18, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        menu.setItem(0, IGCDefaultItems.SAVE_ONLY_BUTTON.getItemBuilder());
        menu.setItem(9, IGCDefaultItems.RELOAD_BUTTON.getItemBuilder());

        // Each animation item carries a name, a description line, a blank spacer line, then entry
        // 1 joined to that animation type's path.
        menu.setItem(11, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[17]).setLore(messages[16]).addLore("").addLore(messages[1] + CrateAnimationType.INV_CSGO.getPath()));
        menu.setItem(12, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[14]).setLore(messages[4]).addLore("").addLore(messages[1] + CrateAnimationType.INV_ROULETTE.getPath()));
        menu.setItem(13, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[27]).setLore(messages[18]).addLore("").addLore(messages[1] + CrateAnimationType.INV_MENU.getPath()));
        menu.setItem(14, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[8]).setLore(messages[6]).addLore("").addLore(messages[1] + CrateAnimationType.INV_ENCLOSE.getPath()));
        menu.setItem(15, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[25]).setLore(messages[26]).addLore("").addLore(messages[1] + CrateAnimationType.INV_DISCOVER.getPath()));
        menu.setItem(16, new ItemBuilder(XMaterial.PAPER).setDisplayName(messages[19]).setLore(messages[20]).addLore("").addLore(messages[1] + CrateAnimationType.BLOCK_CRATEOPEN.getPath()));

        menu.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        // The cases follow the slots filled in `prepare`; clicks on any other slot do nothing.
        switch (slot) {
            case 0:
                // `set` calls below change only the loaded configuration; this case asks the
                // language file to save.
                getCrates().getLangFile().save();
                ChatUtils.sendInfo(getPlayer(), messages[10]);
                break;
            case 9:
                closeMenu();
                break;
            case 18:
                refreshParent();
                break;
            case 11:
                // Each submenu receives this menu as its parent, and `update` is called on it
                // straight after construction.
                new IGCAnimCSGO(getCrates(), getPlayer(), this).update();
                break;
            case 12:
                new IGCAnimRoulette(getCrates(), getPlayer(), this).update();
                break;
            case 13:
                new IGCAnimMenu(getCrates(), getPlayer(), this).update();
                break;
            case 14:
                new IGCAnimEnclose(getCrates(), getPlayer(), this).update();
                break;
            case 15:
                new IGCAnimDiscover(getCrates(), getPlayer(), this).update();
                break;
            case 16:
                new IGCAnimOpenChest(getCrates(), getPlayer(), this).update();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInputSubmit(String inputTag, String inputValue) {
        // The input type was chosen when the input menu was opened and is compared by identity
        // with the class objects below.
        Object inputType = getInputMenu().getInputType();

        if (inputType == Double.class) {
            // A valid number is stored as a Double and the method returns true; invalid text gets
            // a warning and returns false.
            if (Utils.isDouble(inputValue)) {
                getCrates().getLangFile().getFileConfiguration().set(configPath(inputTag), Double.valueOf(inputValue));
                ChatUtils.sendInfo(getPlayer(), messages[7] + inputTag + messages[15] + inputValue + "");
                return true;
            }
            ChatUtils.sendWarning(getPlayer(), messages[13]);
            return false;
        }

        if (inputType == Integer.class) {
            if (Utils.isInteger(inputValue)) {
                getCrates().getLangFile().getFileConfiguration().set(configPath(inputTag), Integer.parseInt(inputValue));
                ChatUtils.sendInfo(getPlayer(), messages[7] + inputTag + messages[15] + inputValue + "");
                return true;
            }
            ChatUtils.sendWarning(getPlayer(), messages[24]);
            return false;
        }

        // Tags that add a material name to a list
        if (inputTag.equalsIgnoreCase(messages[11]) || inputTag.equalsIgnoreCase(messages[28])) {
            // An empty `Optional` means the text names no known material, so nothing is stored.
            Optional<XMaterial> enchMatOpt = XMaterial.matchXMaterial(inputValue.replace("", ""));
            if (!enchMatOpt.isPresent()) {
                ChatUtils.sendWarning(getPlayer(), inputValue + messages[21]);
                return false;
            }

            List<String> materials;
            // The list key is the tag minus its first four characters; for a tag of ten
            // characters, the last six form the key. A missing key starts a new list.
            if (getCrates().getLangFile().getFileConfiguration().contains(configPath(inputTag.substring(4)))) {
                materials = getCrates().getLangFile().getFileConfiguration().getStringList(configPath(inputTag.substring(4)));
            } else {
                materials = new ArrayList<>();
            }

            // Stores the enum constant's name rather than the typed text, and does not check for
            // duplicates, so adding the same material twice keeps two entries.
            materials.add(enchMatOpt.get().name());
            getCrates().getLangFile().getFileConfiguration().set(configPath(inputTag.substring(4)), materials);
            return true;
        }

        // Tags that remove a value from a list
        if (inputTag.equalsIgnoreCase(messages[29]) || inputTag.equalsIgnoreCase(messages[5])) {
            // Here the first seven characters of the tag are dropped to get the key; when no list
            // exists, the player is warned but the method still returns true.
            if (!getCrates().getLangFile().getFileConfiguration().contains(configPath(inputTag.substring(7)))) {
                ChatUtils.sendWarning(getPlayer(), messages[0]);
                return true;
            }

            boolean found = false;
            List<String> remaining = new ArrayList<>();
            // Matching ignores case, and every matching entry is dropped, not only the first; the
            // list is rebuilt rather than edited in place.
            for (String valueInstance : getCrates().getLangFile().getFileConfiguration().getStringList(configPath(inputTag.substring(7)))) {
                if (valueInstance.equalsIgnoreCase(inputValue)) {
                    found = true;
                } else {
                    remaining.add(valueInstance);
                }
            }

            if (found) {
                ChatUtils.sendInfo(getPlayer(), messages[22] + inputValue + messages[3]);
                getCrates().getLangFile().getFileConfiguration().set(configPath(inputTag.substring(7)), remaining);
                return true;
            }

            // On no match, the warning appends the current list in `List.toString` form so the
            // player can see the valid entries.
            ChatUtils.sendWarning(getPlayer(), inputValue + messages[12] + getCrates().getLangFile().getFileConfiguration().getStringList(configPath(inputTag.substring(7))));
            return false;
        }

        // Any tag not handled above is stored as the raw string.
        getCrates().getLangFile().getFileConfiguration().set(configPath(inputTag), inputValue);
        ChatUtils.sendInfo(getPlayer(), messages[7] + inputTag + messages[15] + inputValue + "");
        return true;
    }

    public String configPath(String path) {
        // For tag "x", the key is entry 9 of the table followed by "x".
        return messages[9] + path;
    }

    public String getValue(String path, String suffix) {
        // Bukkit's `get` returns null for a missing key, so `toString` would throw
        // NullPointerException; callers must ask only for keys that exist.
        return getCrates().getLangFile().getFileConfiguration().get(messages[9] + path + suffix).toString();
    }

    private static char[] splitChars(String decrypted) {
        // Single-character chunks get an extra XOR with 20 before `decrypt`; longer chunks pass
        // through unchanged.
        char[] array = decrypted.toCharArray();
        if (array.length < 2) {
            array[0] = (char) (array[0] ^ 20);
        }

        return array;
    }

    private static String decrypt(int offset, char[] array) {
        // Each character is XORed with the key combined with a mask that cycles through seven
        // values by position (i % 7); XOR with the same value again gives back the input.
        for (int i = 0; i < array.length; ++i) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 101;
                    break;
                case 4:
                    mask = 71;
                    break;
                case 5:
                    mask = 114;
                    break;
                default:
                    mask = 20;
                    break;
            }
            array[i] = (char) (array[i] ^ (offset ^ mask));
        }

        // `intern` returns the pooled instance, so equal entries share one String object.
        return new String(array).intern();
    }
}

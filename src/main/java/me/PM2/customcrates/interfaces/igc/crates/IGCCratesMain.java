/*
 * Builds and drives the main in-game editor screen for one crate. prepare fills a chest inventory
 * whose size depends on whether the crate is a multi-crate, and onClick maps each clicked slot to
 * saving, two-step deletion, renaming, running commands, or opening a sub-menu. The item layout in
 * prepare and the slot switch in onClick must agree, so moving a button means changing both.
 * Rename text comes back through onInputSubmit. Labels and messages are read from a static string
 * table that the static initializer fills once when the class loads.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.buttons.IGCButtonType;
import me.PM2.customcrates.interfaces.igc.crates.previeweditor.IGCCratePreviewOrRewardMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

/**
 * Relies on IGCMenuCrate for the crate, its settings, the player and the inventory helpers
 * (createInventory, open, getInventory) used throughout.
 */
public class IGCCratesMain extends IGCMenuCrate {

    public IGCCratesMain(SpecializedCrates plugin, Player player, IGCMenu parent, Crate crate) {
        // The title is a table prefix followed by the crate name, and the single BACK button is
        // paired with slot 27 or 36, the same bottom-row slot that prepare fills with the exit
        // item.
        super(plugin, player, parent, IGCCratesMain.stringTable[64] + crate.getName(), crate, new IGCButtonType[]{IGCButtonType.BACK}, new int[]{crate.isMultiCrate() ? 27 : 36});
    }

    @Override
    public void prepare() {
        // Four rows (36 slots) for a multi-crate and five rows (45) otherwise; slots 28 and 40
        // exist only in the larger layout.
        int size = this.crate.isMultiCrate() ? 36 : 45;

        InventoryBuilder inv = this.createInventory(size);

        inv.setItem(0, IGCDefaultItems.SAVE_ONLY_BUTTON.getItemBuilder());
        inv.setItem(9, IGCDefaultItems.RELOAD_BUTTON.getItemBuilder());

        // This is the first slot of the bottom row: 36 - 9 = 27 for a multi-crate, 45 - 9 = 36
        // otherwise.
        int last_row_slot = this.crate.isMultiCrate() ? 27 : 36;

        inv.setItem(last_row_slot, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        // onClick reads this button's display name back from slot 3 to decide between asking for
        // confirmation and deleting.
        ItemBuilder deleteButton = new ItemBuilder(XMaterial.RED_DYE)
            .setDisplayName(IGCCratesMain.stringTable[70])
            .setLore(IGCCratesMain.stringTable[52])
            .addLore(IGCCratesMain.stringTable[59])
            .addLore("")
            .addLore(IGCCratesMain.stringTable[51])
            .addLore(IGCCratesMain.stringTable[39])
            .addLore(IGCCratesMain.stringTable[16]);

        inv.setItem(3, deleteButton);

        ItemBuilder guide = new ItemBuilder(XMaterial.WRITABLE_BOOK);
        guide.setDisplayName(IGCCratesMain.stringTable[31]);
        guide.addLore(IGCCratesMain.stringTable[17]).addLore(IGCCratesMain.stringTable[11] + this.getCrate().getName());
        guide.addLore("").addAutomaticLore(IGCCratesMain.stringTable[58], 30, IGCCratesMain.stringTable[21]);

        inv.setItem(4, guide);

        ItemBuilder broadcastWin = new ItemBuilder(XMaterial.RED_CARPET)
            .setDisplayName(IGCCratesMain.stringTable[19])
            .setLore(IGCCratesMain.stringTable[30])
            .addLore(IGCCratesMain.stringTable[65] + this.crate.getName())
            .addLore("")
            .addLore(IGCCratesMain.stringTable[20])
            .addLore(IGCCratesMain.stringTable[7])
            .addLore(IGCCratesMain.stringTable[12]);

        inv.setItem(8, broadcastWin);

        int placedCount = this.crate.getSettings().getPlacedCrates().size();
        // The title depends on whether any placed crates exist, and the lore shows the count, so
        // with 3 placed crates the non-empty title is shown with 3 appended.
        ItemBuilder placedCrates = new ItemBuilder(XMaterial.REDSTONE_BLOCK).setDisplayName(placedCount == 0 ? IGCCratesMain.stringTable[1] : IGCCratesMain.stringTable[33]).addLore(IGCCratesMain.stringTable[48] + placedCount);

        inv.setItem(5, placedCrates);

        ItemBuilder essentials = new ItemBuilder(XMaterial.STONE_BUTTON)
            .setDisplayName(IGCCratesMain.stringTable[5])
            .setLore(IGCCratesMain.stringTable[41])
            .addLore(IGCCratesMain.stringTable[67])
            .addLore(IGCCratesMain.stringTable[44])
            .addLore(IGCCratesMain.stringTable[6]);

        inv.setItem(10, essentials);

        ItemBuilder particles = new ItemBuilder(XMaterial.NETHER_STAR)
            .setDisplayName(IGCCratesMain.stringTable[69])
            .setLore(IGCCratesMain.stringTable[35])
            .addLore(IGCCratesMain.stringTable[23]);

        inv.setItem(16, particles);

        ItemBuilder holograms = new ItemBuilder(XMaterial.BOOK)
            .setDisplayName(IGCCratesMain.stringTable[18])
            .setLore(IGCCratesMain.stringTable[34]);

        inv.setItem(21, holograms);

        ItemBuilder sounds = new ItemBuilder(XMaterial.NOTE_BLOCK);
        sounds.setDisplayName(IGCCratesMain.stringTable[45]);
        // Only the description text differs by crate type; the button and its slot are the same.
        if (this.crate.isMultiCrate()) {
          sounds.addAutomaticLore(IGCCratesMain.stringTable[11], 30, IGCCratesMain.stringTable[42]);
        } else {
          sounds.addAutomaticLore(IGCCratesMain.stringTable[11], 30, IGCCratesMain.stringTable[56]);
        }

        inv.setItem(23, sounds);

        // Fireworks and preview exist only in this branch, which is why onClick ignores slots 28
        // and 40 for multi-crates, while slot 34 is shared and dispatched by crate type.
        if (!this.crate.isMultiCrate()) {
          ItemBuilder fireworks = new ItemBuilder(XMaterial.FIREWORK_ROCKET)
              .setDisplayName(IGCCratesMain.stringTable[26])
              .setLore(IGCCratesMain.stringTable[38]);

          inv.setItem(28, fireworks);

          ItemBuilder actions = new ItemBuilder(XMaterial.PAPER)
              .setDisplayName(IGCCratesMain.stringTable[15])
              .setLore(IGCCratesMain.stringTable[32])
              .addLore(IGCCratesMain.stringTable[37])
              .addLore(IGCCratesMain.stringTable[8]);

          inv.setItem(34, actions);

          ItemBuilder preview = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE);
          preview.setDisplayName(IGCCratesMain.stringTable[71]);
          preview.addAutomaticLore(IGCCratesMain.stringTable[11], 30, IGCCratesMain.stringTable[49]);

          inv.setItem(40, preview);
        } else {
          ItemBuilder multiCrate = new ItemBuilder(XMaterial.LADDER)
              .setDisplayName(IGCCratesMain.stringTable[36])
              .setLore(IGCCratesMain.stringTable[40])
              .addLore(IGCCratesMain.stringTable[3]);

          inv.setItem(34, multiCrate);
        }

        // The mine-crate button is added only when the obtain type is LUCKYCHEST, and onClick
        // repeats the same check.
        if (this.settings.getObtainType().equals(ObtainType.LUCKYCHEST)) {
          // The last slot of the inventory: 36 - 1 = 35 or 45 - 1 = 44.
          int mine_crate_slot = this.crate.isMultiCrate() ? 35 : 44;

          ItemBuilder mineCrate = new ItemBuilder(XMaterial.ENDER_CHEST)
              .setDisplayName(IGCCratesMain.stringTable[66])
              .setLore(IGCCratesMain.stringTable[22])
              .addLore(IGCCratesMain.stringTable[2]);

          inv.setItem(mine_crate_slot, mineCrate);
        }

        // build runs after every item is placed and before open shows the inventory.
        inv.build();

        this.open();
    }

    @Override
    public void onClick(int slot) {
        // multi-crates have nothing in these slots
        if (this.crate.isMultiCrate() && (slot == 28 || slot == 40)) {
            return;
        }

        switch (slot) {
            case 0:
                // A regular crate with a null or empty reward array is not saved; multi-crates
                // skip this check.
                if (!this.crate.isMultiCrate() && (this.settings.getRewards().getCrateRewards() == null || this.settings.getRewards().getCrateRewards().length == 0)) {
                    // Rebuilds the item from the stack already in the slot, so its material stays
                    // and only the name and lore change to the warning text.
                    this.getInventory().setItem(slot, new ItemBuilder(this.getInventory().getInventory().getItem(slot)).setDisplayName(IGCCratesMain.stringTable[55]).setLore(IGCCratesMain.stringTable[57]));
                    return;
                }

                try {
                    // Any exception from saving is printed and reported to the player as a
                    // warning, and the menu stays open.
                    this.crate.getSettings().saveAll();
                    ChatUtils.sendInfo(this.getPlayer(), IGCCratesMain.stringTable[4]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ChatUtils.sendWarning(this.getPlayer(), IGCCratesMain.stringTable[14]);
                }
                break;
            case 3:
                // Colour codes are stripped so the comparison below sees only the plain label
                // text, compared without regard to case.
                String name = ChatUtils.stripColors(this.getInventory().getInventory().getItem(3).getItemMeta().getDisplayName());
                // first click asks for confirmation, second click deletes
                if (name.equalsIgnoreCase(IGCCratesMain.stringTable[24])) {
                    // The confirmation state lives only in this item's display name; no field
                    // records it.
                    this.getInventory().setItem(3, new ItemBuilder(XMaterial.RED_DYE).setDisplayName(IGCCratesMain.stringTable[63]).setLore(IGCCratesMain.stringTable[10]));
                    return;
                }

                // The inventory is closed before deleteCrate runs, and the player is messaged
                // first.
                this.getPlayer().closeInventory();
                ChatUtils.sendPlayerMessage(this.getPlayer(), IGCCratesMain.stringTable[9]);
                // name is reused to hold the string returned by deleteCrate, which is then
                // reported after a table prefix.
                name = this.crate.deleteCrate();
                ChatUtils.sendInfo(this.getPlayer(), IGCCratesMain.stringTable[62] + name);
                break;
            case 4:
                // Opens a String input prefilled with the current crate name and passes this menu
                // along; onInputSubmit only acts on the input id it recognises.
                new InputMenu(this.getCrates(), this.getPlayer(), IGCCratesMain.stringTable[29], this.crate.getName(), IGCCratesMain.stringTable[27], String.class, this, true);
                break;
            case 5:
                this.getPlayer().closeInventory();
                // Runs a command made of a table prefix plus the crate name, issued as the player
                // after the menu closes.
                this.getPlayer().performCommand(IGCCratesMain.stringTable[68] + this.crate.getName());
                break;
            case 8:
                // Sends the prefix and crate name through the player's chat rather than as a
                // direct command call.
                this.getPlayer().chat(IGCCratesMain.stringTable[60] + this.crate.getName());
                break;
            case 9:
                this.closeMenu();
                break;
            case 10:
                new IGCCratesEssentials(this.getCrates(), this.getPlayer(), this, this.crate).update();
                break;
            case 16:
                // A HashSet of tier names is passed to the selector; the second entry is added
                // only for regular crates.
                Set<String> particleTiers = new HashSet<>();
                particleTiers.add(IGCCratesMain.stringTable[54]);
                if (!this.crate.isMultiCrate()) {
                    particleTiers.add(IGCCratesMain.stringTable[47]);
                }

                // The particle sub-menu is built with an empty tier string and handed to
                // IGCTierSelector along with the allowed tiers.
                new IGCTierSelector(this.getCrates(), this.getPlayer(), this, this.crate, particleTiers, new IGCCrateParticles(this.getCrates(), this.getPlayer(), this, this.crate, "")).update();
                break;
            case 21:
                new IGCCrateHolograms(this.getCrates(), this.getPlayer(), this, this.crate).update();
                break;
            case 23:
                Set<String> soundTiers = new HashSet<>();
                soundTiers.add(IGCCratesMain.stringTable[47]);
                // Sounds offer a single tier for both crate types.
                new IGCTierSelector(this.getCrates(), this.getPlayer(), this, this.crate, soundTiers, new IGCCrateSounds(this.getCrates(), this.getPlayer(), this, this.crate, "")).update();
                break;
            case 28:
                Set<String> fireworkTiers = new HashSet<>();
                fireworkTiers.add(IGCCratesMain.stringTable[47]);
                new IGCTierSelector(this.getCrates(), this.getPlayer(), this, this.crate, fireworkTiers, new IGCCrateFireworks(this.getCrates(), this.getPlayer(), this, this.crate, "")).update();
                break;
            case 34:
                if (this.crate.isMultiCrate()) {
                    // For a multi-crate, slot 34 holds the ladder button, so it opens the
                    // multi-crate sub-menu instead of actions.
                    new IGCMultiCrateMain(this.getCrates(), this.getPlayer(), this, this.crate).update();
                } else {
                    Set<String> actionTiers = new HashSet<>();
                    actionTiers.add(IGCCratesMain.stringTable[53]);
                    new IGCTierSelector(this.getCrates(), this.getPlayer(), this, this.crate, actionTiers, new IGCCrateActions(this.getCrates(), this.getPlayer(), this, this.crate, "")).update();
                }
                break;
            case 40:
                new IGCCratePreviewOrRewardMenu(this.getCrates(), this.getPlayer(), this.crate, this).update();
                break;
            case 35:
            case 44:
                // The mine-crate button sits in the last slot: 35 for multi-crates, 44 for the others
                if (!this.settings.getObtainType().equals(ObtainType.LUCKYCHEST) || slot != (this.crate.isMultiCrate() ? 35 : 44)) {
                    return;
                }

                new IGCMineCrate(this.getCrates(), this.getPlayer(), this, this.crate).update();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onInputSubmit(String inputId, String text) {
        // Input ids other than the rename id are ignored and yield false.
        if (!inputId.equalsIgnoreCase(IGCCratesMain.stringTable[13])) {
            return false;
        }

        // matches() requires the whole text to fit the pattern, not just a part of it; a failure
        // warns the player with the text and makes no change.
        Matcher matcher = Pattern.compile(IGCCratesMain.stringTable[46]).matcher(text);
        if (!matcher.matches()) {
            ChatUtils.sendWarning(this.getPlayer(), text + IGCCratesMain.stringTable[50]);
            return false;
        }

        // The old name is read before rename because getName reflects the new name afterwards.
        String oldName = this.crate.getName();
        // rename reports whether the new name was accepted; a rejected name produces a warning
        // instead of the success messages.
        boolean valid = this.crate.rename(text);

        if (valid) {
            ChatUtils.sendInfo(this.getPlayer(), IGCCratesMain.stringTable[25] + oldName + IGCCratesMain.stringTable[61] + text);
            ChatUtils.sendSuccess(this.getPlayer(), IGCCratesMain.stringTable[28]);
        } else {
            ChatUtils.sendWarning(this.getPlayer(), IGCCratesMain.stringTable[43] + text + IGCCratesMain.stringTable[0]);
        }

        // Returns false on every path, including after a successful rename.
        return false;
    }

    /**
     * Holds 72 entries filled by the static initializer; each label and message in the class is
     * looked up here by index.
     */
    private static final String[] stringTable;

    /**
     * Only a segment of fewer than two characters gets an extra XOR with 83 on its first character
     * before decryptString runs; longer segments are returned unchanged.
     */
    private static char[] toXorCharArray(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 83);
        }

        return chars;
    }

    /**
     * Each character is XORed with the key combined with a mask chosen by its position modulo 7,
     * so the mask sequence repeats every seven characters; the array passed in is modified in
     * place.
     */
    private static String decryptString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
          int mask;
          switch(i % 7) {
              case 0:
                      mask = 42;
                      break;
              case 1:
                      mask = 112;
                      break;
              case 2:
                      mask = 4;
                      break;
              case 3:
                      mask = 19;
                      break;
              case 4:
                      mask = 13;
                      break;
              case 5:
                      mask = 19;
                      break;
              default:
                      mask = 83;
          }

          // key ^ mask is computed per character, so the same key gives a different mask at each
          // position in the seven-step cycle.
          chars[i] = (char)(chars[i] ^ (key ^ mask));
        }

        // The result is interned, so equal table entries share one String instance.
        return (new String(chars)).intern();
    }

    static {
      // two runs of length-prefixed encrypted entries, each run with its own key
      String[] table = new String[72];
      // count runs across both passes, so the second run fills the entries after the first.
      int count = 0;

      String data = "";
      int length = "".length();
      char partLength = '-';
      int index = -1;
      // Each pass reads a segment of partLength characters, stores its decrypted text, then takes
      // the character right after the segment as the next length, stopping once the index reaches
      // the data length.
      do {
          index++;
          table[count++] = decryptString(6, toXorCharArray(data.substring(index, index + partLength)));
          // After this step index points at the length character of the next segment, and the
          // increment at the top of the loop skips past it.
          index += partLength;
          if (index < length) {
              partLength = data.charAt(index);
          }
      } while (index < length);

      // The second run uses key 3 instead of 6 and starts with its own first-segment length.
      data = "";
      length = "".length();
      partLength = '\u0015';
      index = -1;
      do {
          index++;
          table[count++] = decryptString(3, toXorCharArray(data.substring(index, index + partLength)));
          index += partLength;
          if (index < length) {
              partLength = data.charAt(index);
          }
      } while (index < length);

      // The table is published to the static field only after both runs have filled it.
      stringTable = table;
    }
}

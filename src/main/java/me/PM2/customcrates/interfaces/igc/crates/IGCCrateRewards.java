/*
 * Builds a paged chest menu that lists a crate's rewards, thirty per page. It also has buttons to
 * leave, to page back and forward, to toggle a remove mode, to add a reward and to open the reward
 * list menu. prepare sizes the inventory from the settings' reward array, fills it and opens it.
 * onClick maps fixed slots to actions, changes page or removeMode and then calls update, or
 * removes a clicked reward by name. onInputSubmit takes the text typed after the add-reward
 * button, matched by the input name STRINGS[13].
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.fileconfigs.rewards.IGCMenuAddReward;
import me.PM2.customcrates.interfaces.igc.fileconfigs.rewards.IGCMenuRewards;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class IGCCrateRewards extends IGCMenuCrate {

    /**
     * One-based page number; rewards for this page start at offset (page - 1) * 30.
     */
    int page;
    /**
     * Toggled by slot 8; it chooses which remove-button text is drawn and whether clicking a
     * reward removes it.
     */
    boolean removeMode = false;
    /**
     * Filled once by the static initializer; every title, item name, lore line, input key and
     * message here is read from it by index.
     */
    private static final String[] STRINGS;

    // Decodes the string table when the class is loaded
    static {
        String[] table = new String[23];
        int count = 0;
        String source = "";
        int length = ""
                .length();
        // Length of the next piece to cut from source; after each piece, the char that follows it
        // gives the next length.
        char chunk = '\u0012';
        int pos = -1;
        outer: while (true) {
            // Pieces from the first source are decoded with key 118; those from the second source
            // use 37.
            int key = 118;
            pos++;
            String part = source.substring(pos, pos + chunk);
            // Stage -1 means the first source is being read (default branch) and stage 0 the
            // second.
            int stage = -1;
            while (true) {
                String decoded = decode(key, toChars(part));
                switch (stage) {
                    case 0:
                        table[count++] = decoded;
                        // Past the end of the second source, the table is complete and is
                        // published to STRINGS.
                        if ((pos += chunk) < length) {
                            chunk = source.charAt(pos);
                            break;
                        }
                        STRINGS = table;
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((pos += chunk) < length) {
                            chunk = source.charAt(pos);
                            continue outer;
                        }
                        // First source used up: switch to the second source with a piece length of
                        // 12, then continue with key 37 in stage 0.
                        source = "";
                        length = ""
                                .length();
                        chunk = '\f';
                        pos = -1;
                        break;
                }
                key = 37;
                pos++;
                part = source.substring(pos, pos + chunk);
                stage = 0;
            }
        }
    }

    public IGCCrateRewards(SpecializedCrates crates, Player player, IGCMenu prev, Crate crate, int page) {
        super(crates, player, prev, STRINGS[7] + page, crate);
        this.page = page;
    }

    @Override
    public void prepare() {
        // The title is reset on each prepare because paging changes page.
        setTitle(STRINGS[15] + page);

        int size = 0;
        if(settings.getRewards().getCrateRewards() != null){
            // Counts rewards from this page's start, e.g. 75 rewards on page 2 gives 75 - 30 = 45;
            // more than 30 means a full 54-slot inventory.
            int rewardSize = settings.getRewards().getCrateRewards().length - (page - 1) * 30;
            if(rewardSize > 30)
                size = 54;
            else
                size = InventoryUtils.getInventorySize(4, settings.getRewards().getCrateRewards().length - (page - 1) * 30);
        }
        // Keep the inventory between three and six rows
        if(size < 27)
            size = 27;
        else if(size > 54)
            size = 54;

        InventoryBuilder builder = createInventory(size);

        // Fixed button slots are 0 exit, 8 remove toggle, 17 add, 26 reward list, 9 previous and
        // 18 next, matching onClick.
        builder.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        InventoryBuilder inv = this.getInventory();
        ItemBuilder removeButton;
        if(!removeMode) {
            removeButton = new ItemBuilder(XMaterial.RED_CARPET).setDisplayName(STRINGS[4]).setLore(STRINGS[12]).addLore(STRINGS[14]).addLore(STRINGS[21]);
        }else {
            removeButton = new ItemBuilder(XMaterial.RED_CARPET).setDisplayName(STRINGS[5]).setLore(STRINGS[19]).addLore(STRINGS[0]);
        }

        inv.setItem(8, removeButton);
        builder.setItem(17, new ItemBuilder(XMaterial.PAPER).setDisplayName(STRINGS[18]).setLore(STRINGS[2]).addLore(STRINGS[1]));
        builder.setItem(26, new ItemBuilder(XMaterial.LIGHT_BLUE_DYE).setDisplayName(STRINGS[6]).setLore(STRINGS[11]).addLore(STRINGS[9]).addLore(STRINGS[20]));
        // Number of rewards that belong to earlier pages and must be skipped.
        int index = (page - 1) * 30;
        int skipped = 0;
        int shown=0;
        if(settings.getRewards().getCrateRewards() != null && settings.getRewards().getCrateRewards().length != 0) {
            int slot = 2;
            for(Reward reward : crate.getSettings().getRewards().getCrateRewards()) {
                // On page 2, index is 30, so rewards are skipped while skipped runs 0 to 29 and
                // shown from the 31st; once 30 are shown, the rest are skipped.
                if (index > skipped || shown >= 30) {
                    skipped++;
                    continue;
                }
                /** Pour ne pas le mettre dans le slot du bouton */
                if (slot % 9 == 7)
                    slot += 4;
                // The jump above sends column 7 to column 2 of the next row (7 + 4 = 11), so
                // rewards fill columns 2 to 6, five per row; six rows hold all 30.
                builder.setItem(slot, new ItemBuilder(reward.getDisplayBuilder())
                        .setDisplayName(STRINGS[10] + reward.getRewardName())
                        .setLore(STRINGS[3] + reward.getRewardType(true))
                        .addLore(STRINGS[3] + reward.getChance())
                        .addLore(STRINGS[3] + reward.getWeight()));
                slot++;
                shown++;
            }
            // Previous arrow only from page 2 on, so slot 9 stays empty on page 1.
            if(page != 1)
                builder.setItem(9, new ItemBuilder(XMaterial.ARROW).setDisplayName(STRINGS[8]));
            // Next arrow only when rewards remain past this page, e.g. 31 rewards on page 1.
            if(settings.getRewards().getCrateRewards().length > page * 30)
                builder.setItem(18, new ItemBuilder(XMaterial.ARROW).setDisplayName(STRINGS[17]));
        }
        builder.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        // Empty slots are ignored, so the missing arrows keep page from going below 1 or past the
        // last page.
        if(getInventory().getInventory().getItem(slot) == null)
            return;

        if(slot == 0)
            refreshParent();
        else if(slot == 9){
            page--;
            update();
        }else if(slot == 18){
            page++;
            update();
        }else if(slot == 8){
            // Only the toggle button is redrawn here; the reward slots stay as they are.
            removeMode = !removeMode;
            InventoryBuilder inv = this.getInventory();
            ItemBuilder removeButton;
            if(!removeMode) {
                removeButton = new ItemBuilder(XMaterial.RED_CARPET).setDisplayName(STRINGS[4]).setLore(STRINGS[12]).addLore(STRINGS[14]).addLore(STRINGS[21]);
            }else {
                removeButton = new ItemBuilder(XMaterial.RED_CARPET).setDisplayName(STRINGS[5]).setLore(STRINGS[19]).addLore(STRINGS[0]);
            }
            inv.setItem(8, removeButton);
        } else if(slot == 17){
            // Passes this menu as parent and STRINGS[13] as the input name that onInputSubmit
            // checks for.
            new IGCMenuAddReward(getCrates(), getPlayer(), this, crate, 1, STRINGS[13]).update();
        }else if(slot == 26){
            new IGCMenuRewards(getCrates(), getPlayer(), this, 1).update();
        } else if(removeMode){
            // The reward to remove is named by the clicked item's display name with color codes
            // stripped.
            String name = ChatUtils.stripColors(getInventory().getInventory().getItem(slot).getItemMeta().getDisplayName());
            settings.getRewards().removeReward(name);
            update();
        }

    }

    @Override
    public boolean onInputSubmit(String name, String content) {
        // The input name is compared ignoring case; any other name returns false.
        if(name.equalsIgnoreCase(STRINGS[13])) {
            // Returns true only when addReward accepts the content; a refusal sends a warning and
            // returns false.
            if (settings.getRewards().addReward(content)) {
                ChatUtils.sendSuccess(getPlayer(), STRINGS[16] + content);
                return true;
            } else {
                ChatUtils.sendWarning(getPlayer(), content + STRINGS[22]);
            }
            return false;
        }
        return false;
    }

    /**
     * Single-character pieces get an extra XOR with 0x7f before decode.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7f;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, the mask chosen by i % 7, e.g. key 118 at i = 0 gives
     * 118 ^ 84 = 34. The result is interned, so equal strings share one instance.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 25;
                    break;
                case 4:
                    mask = 124;
                    break;
                case 5:
                    mask = 73;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

/*
 * An in-game editor menu that lists a crate's rewards not yet placed on any page of a custom
 * reward displayer, 28 per page, so the player can pick one. getRewards filters the crate's
 * rewards, prepare draws the current page with the exit and paging buttons, and onClick either
 * changes page and rebuilds, returns to the parent, or sends the clicked reward's name back to the
 * parent through onInputSubmit. The menu texts come from STRINGS, which a static initializer fills
 * from encoded data.
 */
package me.PM2.customcrates.interfaces.igc.crates.previeweditor;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.options.rewards.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.customcrates.crates.options.rewards.displaymenu.custom.DisplayPage;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.crates.IGCMenuCrate;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class IGCCratePreviewRewards extends IGCMenuCrate {

    /**
     * One-based page number; onClick changes it and update() redraws the menu.
     */
    int page;

    Crate crate;
    /**
     * Displayer slot being edited; onClick appends it to the label sent to the parent.
     */
    int slot;
    /**
     * Rewards already on any of this displayer's pages are left out of the list.
     */
    CustomRewardDisplayer displayer;

    // Encoded menu texts
    private static final String[] STRINGS;

    static {
        // Cuts the data into chunks and decodes each with the current key. Each chunk's length is
        // the char right after the previous chunk. A second pass then runs over another data
        // string, with its own key and first length.
        String[] decoded = new String[6];
        int count = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '\u0013';
        int index = -1;
        int key = 14;
        boolean lastPart = false;
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            decoded[count++] = decode(key, toChars(chunk));
            if ((index += chunkLength) < length) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            length = data.length();
            chunkLength = '\u0014';
            index = -1;
            key = 10;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    public IGCCratePreviewRewards(SpecializedCrates plugin, Player player, IGCMenu parent, Crate crate, int page, int slot, CustomRewardDisplayer displayer){
        super(plugin, player, parent, STRINGS[4] + page, crate);
        this.page = page;
        this.crate = crate;
        this.slot = slot;
        this.displayer = displayer;
    }

    @Override
    public void prepare() {
        CReward.loadAll(getCrates(), getPlayer());
        List<Reward> rewards = this.getRewards();

        // Counts the rewards left for this page, capped at 28. With 40 rewards on page 2 this
        // gives 12, which is passed to getInventorySize; then 9 is added for the top row that
        // holds the exit and arrow buttons.
        int items = rewards.size()-(page-1)*28;
        items = items < 28 ? items : 28;
        items = InventoryUtils.getInventorySize(2, items) + 9;

        this.setTitle(STRINGS[4] + page);
        InventoryBuilder inv = this.createInventory(items, 27);

        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        // Slot 10 is row two, column two; jumping from column 8 to the next row's column 1 (17 to
        // 19) keeps both side columns empty, so 4 rows of 7 hold the 28 rewards.
        int currentSlot = 10;
        int toSkip = (page-1)*28;
        int skipped = 0;
        int shown = 0;
        for(Reward reward : rewards){

            // Rewards of earlier pages and beyond the 28 of this page are left out
            if(skipped < toSkip || shown >= 28){
                skipped++;
                continue;
            }

            // Skip the border columns
            if(currentSlot%9==8)
                currentSlot+=2;

            // Validity is checked before isNeedsMoreConfig is read; rewards still needing config
            // are not drawn and take no slot.
            reward.checkValidity();
            if (!reward.isNeedsMoreConfig()) {
                ItemBuilder preview = new ItemBuilder(reward.getDisplayBuilder().getItemStack());
                // onClick reads this display name back with colors stripped, so it carries the
                // reward's identity to the parent.
                preview = preview.setDisplayName(STRINGS[1] + reward.getRewardName());
                preview.addLore("").addLore(STRINGS[2]);

                inv.setItem(currentSlot, preview);
                ++currentSlot;
                ++shown;
            }
        }
        // A next arrow appears only if rewards run past this page, e.g. 29 rewards on page 1.
        if(rewards.size() > page * 28) {
            inv.setItem(6, new ItemBuilder(XMaterial.ARROW).setDisplayName(STRINGS[0]));
        }
        if(page != 1) {
            inv.setItem(2, new ItemBuilder(XMaterial.ARROW).setDisplayName(STRINGS[5]));
        }

        inv.build();

        this.open();
    }

    @Override
    public void onClick(int slot) {
        // Next page
        if(slot == 6 && XMaterial.ARROW.isSimilar(this.getInventory().getInventory().getItem(slot))){
            page++;
            update();
            return;
        }
        // Previous page
        if(slot == 2 && XMaterial.ARROW.isSimilar(this.getInventory().getInventory().getItem(slot))){
            page--;
            update();
            return;
        }
        // Slot 0 is the exit button; any other non-empty slot is taken as a reward choice.
        if(slot != 0){
            if (getInventory().getInventory().getItem(slot)!=null){
                String rewardIdentifier = ChatUtils.stripColors(getInventory().getInventory().getItem(slot).getItemMeta().getDisplayName());
                getParent().onInputSubmit(STRINGS[3] + this.slot, rewardIdentifier);
            }
        } else {
            this.refreshParent();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        // This menu takes no typed input.
        return false;
    }

    public List<Reward> getRewards(){
        CReward creward = this.crate.getSettings().getRewards();
        // Copied into an ArrayList because the fixed-size list from Arrays.asList throws
        // UnsupportedOperationException on remove.
        List<Reward> rewards = Arrays.asList(creward.getCrateRewards());
        rewards = new ArrayList<>(rewards);
        List<Reward> preview = new ArrayList<>();
        for(DisplayPage displayerPage : this.displayer.getPages().values()){
            preview.addAll(displayerPage.getRewardsOnPage());
        }
        for(Reward reward : preview){
            // remove(Object) drops only the first equal entry, so a duplicate of a reward would
            // still be listed.
            rewards.remove(reward);
        }
        return rewards;
    }

    /**
     * A one-char chunk also gets its char XORed with 0x7f before decode.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7f;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ mask, where the mask cycles through seven values by index % 7; the
     * result is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 42;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 88;
                    break;
                case 4:
                    mask = 107;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}

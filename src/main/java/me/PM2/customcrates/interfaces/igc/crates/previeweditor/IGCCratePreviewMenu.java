/*
 * Lets a player edit a custom reward preview one page at a time. The page field selects the
 * DisplayPage from the displayer's page map. prepare draws that page's slot-to-key entries,
 * onClick removes an entry or opens a reward picker for an empty slot, and onInputSubmit stores
 * the picked key; each change calls saveSettings and then update. Apart from the exit button,
 * nothing is drawn or handled unless the crate's displayer is a CustomRewardDisplayer.
 */
package me.PM2.customcrates.interfaces.igc.crates.previeweditor;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.crates.options.rewards.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.customcrates.crates.options.rewards.displaymenu.custom.DisplayPage;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.crates.IGCMenuCrate;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.entity.Player;

/** Edits the rewards of each page of the crate's custom reward preview.
 * Rows 2 to 6 show slots 0 to 44 of the custom display's current page: a click on an empty one picks a reward for it
 * (IGCCratePreviewRewards sends it back with the slot), a click on a filled one empties it. */
public class IGCCratePreviewMenu extends IGCMenuCrate {
    /**
     * One-based, with no upper bound, so a page the displayer lacks shows empty until a reward is
     * placed on it.
     */
    int page = 1;

    public IGCCratePreviewMenu(SpecializedCrates crates, Player player, Crate crate, IGCMenu parent) {
        super(crates, player, parent, "&7Preview editor", crate);
    }

    @Override
    public void prepare() {
        CrateSettings settings = getCrate().getSettings();
        InventoryBuilder inv = createInventory(54);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        if (settings.getRewardDisplayer() instanceof CustomRewardDisplayer) {
            CustomRewardDisplayer displayer = (CustomRewardDisplayer) settings.getRewardDisplayer();
            if (page > 1) inv.setItem(5, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Previous page"));
            inv.setItem(6, new ItemBuilder(XMaterial.PAPER).setDisplayName("&aPage " + page).setLore("&7Click an empty slot to pick a reward").addLore("&7and a filled one to empty it"));
            inv.setItem(7, new ItemBuilder(XMaterial.ARROW).setDisplayName("&7Next page"));
            // Null for a page not created yet; the navigation items above are drawn regardless.
            DisplayPage displayPage = displayer.getPages().get(page);
            if (displayPage != null) {
                for (int slot : displayPage.getSlots().keySet()) {
                    String key = displayPage.getSlots().get(slot);
                    // Only display slots 0 to 44 map onto menu slots 9 to 53, so higher ones are
                    // skipped.
                    if (slot > 44) continue;
                    // A key is looked up first among the displayer's own items and then among all
                    // rewards by name; a key found in neither leaves the slot empty.
                    if (displayer.getItems().containsKey(key)) inv.setItem(9 + slot, displayer.getItems().get(key));
                    else if (CReward.getAllRewards().containsKey(key)) inv.setItem(9 + slot, CReward.getAllRewards().get(key).getDisplayBuilder());
                }
            }
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        CrateSettings settings = getCrate().getSettings();
        if (slot == 0) {
            refreshParent();
        } else if (settings.getRewardDisplayer() instanceof CustomRewardDisplayer) {
            CustomRewardDisplayer displayer = (CustomRewardDisplayer) settings.getRewardDisplayer();
            DisplayPage displayPage = displayer.getPages().get(page);
            // Previous does nothing on page 1, matching the arrow that is drawn only when page >
            // 1.
            if (slot == 5 && page > 1) {
                page--;
                update();
            } else if (slot == 7) {
                page++;
                update();
            } else if (slot >= 9 && displayPage != null && displayPage.getSlots().containsKey(slot - 9)) {
                displayPage.getSlots().remove(slot - 9);
                displayer.saveSettings();
                update();
            } else if (slot >= 9) {
                // On an empty slot, including one on a page not yet created, the picker receives
                // the display slot (menu slot minus 9) to send back with its pick.
                new IGCCratePreviewRewards(getCrates(), getPlayer(), this, getCrate(), 1, slot - 9, displayer).update();
            }
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        CrateSettings settings = getCrate().getSettings();
        // A reward picked by IGCCratePreviewRewards, the label ending with the slot it goes in
        if (!(settings.getRewardDisplayer() instanceof CustomRewardDisplayer) || !label.matches(".*\\d")) return false;
        // The trailing digits of the label are the slot: a label ending in "-12" gives slot 12.
        int slot = Integer.parseInt(label.replaceAll("^.*?(\\d+)$", "$1"));
        CustomRewardDisplayer displayer = (CustomRewardDisplayer) settings.getRewardDisplayer();
        // The page is created on first use, which is how a page reached through the next arrow
        // gets stored.
        if (!displayer.getPages().containsKey(page)) displayer.getPages().put(page, new DisplayPage(displayer, page));
        displayer.getPages().get(page).getSlots().put(slot, input);
        displayer.saveSettings();
        update();
        return true;
    }
}

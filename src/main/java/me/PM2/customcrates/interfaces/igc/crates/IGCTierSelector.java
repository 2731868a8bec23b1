/*
 * Builds a menu of tier names for one crate and hands the clicked name to a shared tier menu.
 * prepare merges the extra tiers with the uppercased categories of the crate's rewards into tiers
 * and draws one paper item per entry from slot 9. onClick maps a slot back into that same list, so
 * a click always refers to the list built by the last prepare.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.entity.Player;

/** Lets the player pick a tier (a reward category, or one of the extra tiers given), then opens the tier menu for it */
public class IGCTierSelector extends IGCMenuCrate {
    /**
     * Kept exactly as given, with no case change.
     */
    Set<String> extraTiers;
    IGCTierMenu tierMenu;
    /**
     * Rebuilt on every prepare: entry i is drawn at slot 9 + i, and onClick reads it back with
     * slot - 9.
     */
    List<String> tiers = new ArrayList<>();

    /**
     * Constructs a new IGCTierSelector
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Parent menu, used as the back menu
     * @param crate Crate being edited
     * @param extraTiers Tiers offered besides the categories of the crate's rewards
     * @param tierMenu Menu opened for the picked tier
     */
    public IGCTierSelector(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, Set<String> extraTiers, IGCTierMenu tierMenu) {
        super(crates, player, parent, "&7Select a tier", crate);
        this.extraTiers = extraTiers;
        this.tierMenu = tierMenu;
    }

    @Override
    public void prepare() {
        // Cleared first so that repeated prepare calls do not pile up entries.
        tiers.clear();
        tiers.addAll(extraTiers);
        if (settings.getRewards().getCrateRewards() != null) {
            for (Reward reward : settings.getRewards().getCrateRewards()) {
                // Only categories are uppercased before the duplicate check, so rewards in "rare"
                // and "Rare" give a single RARE entry.
                if (!tiers.contains(reward.getCategory().toUpperCase())) tiers.add(reward.getCategory().toUpperCase());
            }
        }

        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, tiers.size()) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        // At most 45 tiers are drawn, filling slots 9 to 53.
        for (int i = 0; i < tiers.size() && i < 45; i++) {
            inv.setItem(9 + i, new ItemBuilder(XMaterial.PAPER).setDisplayName("&a" + tiers.get(i)).addLore("&7Click to edit this tier"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot >= 9 && slot - 9 < tiers.size()) {
            // The same tier menu instance serves every pick, and its tier name is replaced before
            // it is updated.
            tierMenu.setTierName(tiers.get(slot - 9));
            tierMenu.update();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        return false;
    }
}

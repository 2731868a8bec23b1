/*
 * Turns items placed on the menu into new entries of the rewards file. Any click other than the
 * exit button reads the player's cursor item and finds an unused name. It then writes a reward
 * with chance 0, category DEFAULT and the item as its display item, and reloads all rewards so the
 * new one exists at once.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.CReward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.interfaces.items.SaveableItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Makes rewards of items: clicking a slot with an item on the cursor adds a reward giving that item */
public class IGCDragAndDrop extends IGCMenu {

    public IGCDragAndDrop(SpecializedCrates crates, Player player, IGCMenu parent) {
        super(crates, player, parent, "&7Drag and drop rewards");
    }

    @Override
    public void prepare() {
        InventoryBuilder inv = createInventory(54);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(4, new ItemBuilder(XMaterial.PAPER).setDisplayName("&aDrag and drop")
                .setLore("&7Pick up an item from your inventory").addLore("&7and click a slot of this menu:")
                .addLore("&7a reward giving the item is made").addLore("&7(set its chance in the reward editor)"));
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
            return;
        }
        ItemStack item = getPlayer().getItemOnCursor();
        // With an empty cursor nothing happens, so clicks on the info item or on empty slots have
        // no effect.
        if (item == null || item.getType() == Material.AIR) return;

        String base = XMaterial.matchXMaterial(item).name().toLowerCase();
        // Counts up from 1 to the first free name: if diamond-1 and diamond-2 exist, a diamond
        // becomes diamond-3.
        int number = 1;
        while (CReward.rewardExists(getCrates(), base + "-" + number)) number++;
        String rewardName = base + "-" + number;

        FileConfiguration config = getCrates().getRewardsFile().getFileConfiguration();
        config.set(rewardName + ".chance", 0);
        config.set(rewardName + ".category", "DEFAULT");
        config.set(rewardName + ".give-display-item", true);
        SaveableItemBuilder displayItem = new SaveableItemBuilder(XMaterial.STONE, 1);
        // A copy of the cursor item replaces the stone the builder starts with; this code does not
        // take the cursor item from the player.
        displayItem.setItemStack(item.clone());
        displayItem.saveToConfig(config, rewardName + ".display-item", true);
        // Reloads every reward from the file so the new one can be found by name.
        CReward.loadAll(getCrates(), getPlayer());
        ChatUtils.sendSuccess(getPlayer(), "Made the reward " + rewardName);
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        return false;
    }
}

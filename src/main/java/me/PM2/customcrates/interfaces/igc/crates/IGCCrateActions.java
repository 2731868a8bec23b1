/*
 * One-row menu showing the crate's action lines on a paper item at slot 4. A click there opens an
 * IGCListEditor on the list from settings.getActions().getActions(), with this menu as its parent
 * and "action" as its label. Slot 0 returns to the parent menu.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListEditor;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.entity.Player;

/** Edits the actions run when the crate is opened: lines "[MESSAGE] text", "[BROADCAST] text", "[COMMAND] command",
 * "[TITLE] text", "[SUBTITLE] text" or "[ACTIONBAR] text" */
public class IGCCrateActions extends IGCTierMenu {

    public IGCCrateActions(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, String tierName) {
        super(crates, player, parent, "&7Actions", crate, tierName);
    }

    @Override
    public void prepare() {
        InventoryBuilder inv = createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        ItemBuilder actions = new ItemBuilder(XMaterial.PAPER).setDisplayName("&aActions").setLore("&7Current value:");
        // Each current line becomes one lore line, so the item shows the list as it stands when
        // the menu is prepared.
        for (String line : settings.getActions().getActions()) actions.addLore("&f" + line);
        actions.addLore("").addLore("&7Lines: [MESSAGE] text, [BROADCAST] text").addLore("&7[COMMAND] command, [TITLE] text,").addLore("&7[SUBTITLE] text or [ACTIONBAR] text").addLore("&7Click to edit the lines");
        inv.setItem(4, actions);
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot == 4) {
            new IGCListEditor(getCrates(), getPlayer(), this, "&7Actions", "action", settings.getActions().getActions(), XMaterial.PAPER, 1).update();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        // Nothing here asks for typed input, so every label is refused; the lines change only
        // through the list editor.
        return false;
    }
}

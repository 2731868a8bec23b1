/*
 * Edits hologram settings of the whole crate, not of one tier, from a one-row menu. Slot 3 opens
 * an IGCListEditor on the hologram's line list. Slot 5 opens an InputMenu for the height offset,
 * whose answer comes back to onInputSubmit under the label "hologram-offset". Slot 0 returns to
 * the parent menu.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListEditor;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.entity.Player;

/** Edits a crate's hologram: its lines and its height above the placed crates */
public class IGCCrateHolograms extends IGCMenuCrate {

    public IGCCrateHolograms(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate) {
        super(crates, player, parent, "&7Hologram", crate);
    }

    @Override
    public void prepare() {
        InventoryBuilder inv = createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());

        ItemBuilder lines = new ItemBuilder(XMaterial.BOOK).setDisplayName("&aLines").setLore("&7Current value:");
        // Each line shows as one lore line, listing the hologram as it stands when the menu is
        // prepared.
        for (String line : settings.getHologram().getLines()) lines.addLore("&f" + line);
        inv.setItem(3, lines.addLore("").addLore("&7Click to edit the lines"));

        inv.setItem(5, new ItemBuilder(XMaterial.LADDER).setDisplayName("&aHeight offset")
                .setLore("&7Current value: &f" + settings.getHologramOffset()).addLore("").addLore("&7Click to set"));
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot == 3) {
            new IGCListEditor(getCrates(), getPlayer(), this, "&7Hologram lines", "line", settings.getHologram().getLines(), XMaterial.PAPER, 1).update();
        } else if (slot == 5) {
            // The current offset is given as the starting text, and the answer is expected as a
            // Double.
            new InputMenu(getCrates(), getPlayer(), "hologram-offset", settings.getHologramOffset() + "", "Height of the hologram above the crate", Double.class, this);
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        if (!label.equals("hologram-offset")) return false;
        // The text is parsed only after Utils.isDouble accepts it; otherwise the player is warned
        // and false keeps the offset as it was.
        if (!Utils.isDouble(input)) {
            ChatUtils.sendWarning(getPlayer(), input + " is not a number");
            return false;
        }
        // For example, "1.5" sets the offset to 1.5 and confirms it in chat.
        settings.setHologramOffset(Double.parseDouble(input));
        ChatUtils.sendSuccess(getPlayer(), "Set hologram-offset to " + input);
        return true;
    }
}

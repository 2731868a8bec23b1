/*
 * Two-row menu for a crate's main settings. Toggles flip a value in place and redraw, while
 * number, text and obtain-method settings go out to an InputMenu or an IGCListSelector and come
 * back through onInputSubmit under a label. The enabled and hidden flags live on the crate, the
 * rest on its settings. Multi-crates get no animation button, and slot 16 does nothing for them.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;
import java.util.Objects;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCListSelector;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.entity.Player;

/** Edits a crate's essential settings: enabled, hidden, obtain method, key, cooldown, cost, permission... and opens its animation settings */
public class IGCCratesEssentials extends IGCMenuCrate {

    public IGCCratesEssentials(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate) {
        super(crates, player, parent, "&7Essential settings", crate);
    }

    @Override
    public void prepare() {
        // Slots 2 to 6 fill the first row and 11 to 16 the second.
        InventoryBuilder inv = createInventory(18);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(2, item(XMaterial.LIME_DYE, "&aEnabled", crate.isEnabled(), "&7Click to toggle"));
        inv.setItem(3, item(XMaterial.GLASS, "&aHidden", crate.isHidden(), "&7Click to toggle"));
        inv.setItem(4, item(XMaterial.CHEST, "&aObtain method", settings.getObtainType(), "&7Click to pick"));
        inv.setItem(5, item(XMaterial.TRIPWIRE_HOOK, "&aRequire key", settings.isRequireKey(), "&7Click to toggle"));
        inv.setItem(6, item(XMaterial.LEVER, "&aAuto open", settings.isAutoOpen(), "&7Click to toggle"));
        inv.setItem(11, item(XMaterial.CLOCK, "&aCooldown (seconds)", settings.getCooldown(), "&7Click to set"));
        inv.setItem(12, item(XMaterial.GOLD_INGOT, "&aCost (-1 for free)", settings.getCost(), "&7Click to set"));
        inv.setItem(13, item(XMaterial.PAPER, "&aPermission", settings.getPermission(), "&7Click to set"));
        inv.setItem(14, item(XMaterial.FEATHER, "&aFast track", settings.isFastTrack(), "&7Click to toggle"));
        // A missing inventory name shows as "none" rather than "null".
        inv.setItem(15, item(XMaterial.NAME_TAG, "&aInventory name", Objects.toString(settings.getCrateInventoryName(), "none"), "&7Click to set"));
        // Multi-crates have no animation
        if (!crate.isMultiCrate()) inv.setItem(16, item(XMaterial.ITEM_FRAME, "&aAnimation", settings.getAnimationType(), "&7Click to edit"));
        inv.build();
        open();
    }

    /**
     * Every setting item shares one layout: the name, "Current value:" with the value's string
     * form, a blank line and the click hint.
     */
    private ItemBuilder item(XMaterial material, String name, Object value, String action) {
        return new ItemBuilder(material).setDisplayName(name).setLore("&7Current value: &f" + value).addLore("").addLore(action);
    }

    @Override
    public void onClick(int slot) {
        // Toggles break out to the update() after the switch so the new value is shown; branches
        // that open another menu or go back return, so this menu is not redrawn over them.
        switch (slot) {
            case 0:
                refreshParent();
                return;
            case 2:
                crate.setEnabled(!crate.isEnabled());
                break;
            case 3:
                crate.setHidden(!crate.isHidden());
                break;
            case 4:
                // The selector lists every ObtainType under the label "obtain-method", without
                // descriptions, and submits the picked constant's toString back here.
                new IGCListSelector<>(getCrates(), getPlayer(), this, "obtain-method", Arrays.asList(ObtainType.values()), XMaterial.CHEST, 1, null).update();
                return;
            case 5:
                settings.setRequireKey(!settings.isRequireKey());
                break;
            case 6:
                settings.setAutoOpen(!settings.isAutoOpen());
                break;
            case 11:
                new InputMenu(getCrates(), getPlayer(), "cooldown", settings.getCooldown() + "", "Seconds between two openings", Integer.class, this);
                return;
            case 12:
                new InputMenu(getCrates(), getPlayer(), "cost", settings.getCost() + "", "Money an opening costs, -1 for free", Integer.class, this);
                return;
            case 13:
                new InputMenu(getCrates(), getPlayer(), "permission", settings.getPermission(), "Permission needed to open, none for anyone", String.class, this);
                return;
            case 14:
                settings.setFastTrack(!settings.isFastTrack());
                break;
            case 15:
                new InputMenu(getCrates(), getPlayer(), "inventory-name", Objects.toString(settings.getCrateInventoryName(), ""), "Title of the crate's inventory", String.class, this);
                return;
            case 16:
                // Checked again because a multi-crate has no animation item there, so the click
                // must do nothing.
                if (!crate.isMultiCrate()) new IGCCrateAnimation(getCrates(), getPlayer(), this, crate).update();
                return;
            default:
                return;
        }
        update();
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        if (label.equals("obtain-method")) {
            // The picked text is uppercased and looked up with ObtainType.valueOf; a true answer
            // makes the selector return to this menu.
            settings.setObtainType(ObtainType.valueOf(input.toUpperCase()));
        } else if (label.equals("cooldown") || label.equals("cost")) {
            // Cooldown and cost share the whole-number check, and the label then picks the setter.
            // So "cost" with "-1" stores -1, which the item calls free.
            if (!Utils.isInteger(input)) {
                ChatUtils.sendWarning(getPlayer(), input + " is not a whole number");
                return false;
            }
            if (label.equals("cooldown")) settings.setCooldown(Integer.parseInt(input));
            else settings.setCost(Integer.parseInt(input));
        } else if (label.equals("permission")) {
            // Permission and inventory name are stored as typed, with no check.
            settings.setPermission(input);
        } else if (label.equals("inventory-name")) {
            settings.setCrateInventoryName(input);
        } else {
            // Unknown labels are refused before the success message, which only follows a stored
            // value.
            return false;
        }
        ChatUtils.sendSuccess(getPlayer(), "Set " + label + " to " + input);
        return true;
    }
}

/*
 * Lists the shared menu buttons, each with its material, name and one line of lore; menus call
 * getItemBuilder to place one.
 */
package me.PM2.customcrates.interfaces.igc;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.interfaces.items.ItemBuilder;

/** Items found in most in-game crate menus */
public enum IGCDefaultItems {
    EXIT_BUTTON(XMaterial.BARRIER, "&4Back", "&7Goes back to the previous menu"),
    SAVE_ONLY_BUTTON(XMaterial.LIME_DYE, "&aSave", "&7Saves the changes made in the editor"),
    RELOAD_BUTTON(XMaterial.ORANGE_DYE, "&6Reload", "&7Reloads the plugin from its files; unsaved changes are lost");

    private final XMaterial material;
    private final String displayName;
    private final String lore;

    IGCDefaultItems(XMaterial material, String displayName, String lore) {
        this.material = material;
        this.displayName = displayName;
        this.lore = lore;
    }

    /** @return A new ItemBuilder of this item */
    public ItemBuilder getItemBuilder() {
        // A fresh builder on each call, so a menu that changes its button does not change another
        // menu's.
        return new ItemBuilder(material).setDisplayName(displayName).setLore(lore);
    }
}

package me.PM2.customcrates.interfaces.igc.buttons;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

/** Represents a generic button in a in-game crate menu
 */
public interface IGCButton {
    abstract ItemBuilder buildItem();

    /** @return true if the menu should be updated after the click */
    abstract boolean onClick(IGCMenu menu);

    /** @return This buttons value, null by default */
    public abstract Object getValue();
}

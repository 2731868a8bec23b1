/*
 * Defines how a title, subtitle and action bar reach a player, with each subclass reading fade
 * timings through the stored plugin reference. All subclasses share one static string array, and
 * NMSActionEffect branches on whether it is null.
 */
package me.PM2.customcrates.crates.options.actions;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.actions.actionbar.ActionBar;

import org.bukkit.entity.Player;

public abstract class ActionEffect {

    protected final SpecializedCrates crates;
    private static String[] strings;

    static {
        // Runs once at class load, so the array is non-null until something passes null to
        // setStrings.
        if (getStrings() == null) {
            setStrings(new String[2]);
        }
    }

    public ActionEffect(SpecializedCrates crates) {
        this.crates = crates;
    }

    public abstract ActionBar createActionBar();

    public abstract void prepareTitle();

    public abstract void sendTo(Player player);

    public abstract void setTitle(String s);

    public abstract void setSubtitle(String s);

    public static void setStrings(String[] strings) {
        ActionEffect.strings = strings;
    }

    public static String[] getStrings() {
        return ActionEffect.strings;
    }
}

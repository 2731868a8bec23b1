/*
 * Sends titles through Bukkit's Player.sendTitle and action bars through the base ActionBar.
 * prepareTitle reads the three timings in seconds, setTitle and setSubtitle store the text, and
 * sendTo converts to ticks, sends, then blanks the text so a repeated send carries empty strings.
 */
package me.PM2.customcrates.crates.options.actions;

import me.PM2.customcrates.SettingsValue;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.actions.actionbar.ActionBar;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.entity.Player;

public class BukkitActionEffect extends ActionEffect {

    private String title, subtitle;
    /**
     * Held in seconds as read from settings; sendTo multiplies each by 20 to get ticks.
     */
    private int fadeIn, stay, fadeOut;

    public BukkitActionEffect(SpecializedCrates crates) {
        super(crates);
    }

    @Override
    public ActionBar createActionBar() {
        return new ActionBar();
    }

    @Override
    public void prepareTitle() {
        // A setting that is not a plain integer makes Integer.parseInt throw NumberFormatException
        // here, before the other timings are read.
        fadeIn = Integer.parseInt(SettingsValue.CA_FADE_IN.getValue(crates).toString());
        ActionEffect.getStrings();
        stay = Integer.parseInt(SettingsValue.CA_STAY.getValue(crates).toString());
        fadeOut = Integer.parseInt(SettingsValue.CA_FADE_OUT.getValue(crates).toString());
        if (IGCMenu.getSharedKey() != null) ActionEffect.setStrings(new String[3]);
    }

    @Override
    public void sendTo(Player player) {
        // Example: a stay of 3 seconds becomes 60 ticks at 20 ticks per second.
        player.sendTitle(title, subtitle, fadeIn * 20, stay * 20, fadeOut * 20);
        clearText();
    }

    @Override
    public void setTitle(String s) {
        this.title = s;
    }

    @Override
    public void setSubtitle(String s) {
        this.subtitle = s;
    }

    // resets the title and subtitle once they have been sent
    public void clearText() {
        title = "";
        subtitle = "";
    }
}

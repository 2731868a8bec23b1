package me.PM2.customcrates.interfaces.igc.crates.crateanimations;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/** Represents an in-game crate editor menu for the settings of one crate animation */
public abstract class IGCAnimation extends IGCMenu {
    CrateAnimationType animationType;
    FileConfiguration fileConfig;

    /**
     * Constructs a new IGCAnimation
     * @param crates SpecializedCrates instance
     * @param player Player using the menu
     * @param parent Parent menu, used as the back menu
     * @param title Menu's title
     * @param animationType Animation whose settings are edited
     */
    public IGCAnimation(SpecializedCrates crates, Player player, IGCMenu parent, String title, CrateAnimationType animationType) {
        super(crates, player, parent, title);
        this.animationType = animationType;
        this.fileConfig = crates.getLangFile().getFileConfiguration();
    }

    /** @return First lore line of a setting's item, followed by the value */
    public String getLoreHeader() {
        return "&7Current Value:";
    }

    /**
     * @param key Setting name
     * @return The setting's path in the configuration, under the animation's section
     */
    public String getPath(String key) {
        return animationType.getPath() + "." + key;
    }

    /**
     * @param key Setting name
     * @return The setting's value as text
     */
    public String getValue(String key) {
        return String.valueOf(fileConfig.get(getPath(key)));
    }
}

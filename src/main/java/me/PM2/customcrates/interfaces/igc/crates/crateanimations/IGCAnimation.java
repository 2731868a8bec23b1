/*
 * Builds a one-row editor for the settings of one crate animation, read from and written to the
 * configuration of the plugin's lang file under the animation's path. prepare shows each key with
 * its current value. A click opens an InputMenu whose label is the key and whose type is the
 * matching entry of types, and onInputSubmit checks the answer against that type before writing
 * it. getPath and getValue give the key-to-path mapping that both sides share.
 */
package me.PM2.customcrates.interfaces.igc.crates.crateanimations;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.types.animations.CrateAnimationType;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/** Represents an in-game crate editor menu for the settings of one crate animation: by default one
 * item a setting from slot 2 on, each clicked to type its new value */
public abstract class IGCAnimation extends IGCMenu {
    CrateAnimationType animationType;
    /**
     * Fetched once at construction, and every read and write goes to this same configuration
     * object.
     */
    FileConfiguration fileConfig;
    /** The settings shown, and the type of each */
    private String[] keys = new String[0];
    /**
     * Parallel to keys: types[i] is the type of keys[i], so types must be at least as long as
     * keys. Both stay empty when the short constructor is used.
     */
    private Class<?>[] types = new Class<?>[0];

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

    /**
     * Constructs a new IGCAnimation that edits the given settings
     * @param keys Setting names, shown from slot 2 on
     * @param types Type of each setting: String, Integer or Double
     */
    public IGCAnimation(SpecializedCrates crates, Player player, IGCMenu parent, String title, CrateAnimationType animationType,
            String[] keys, Class<?>[] types) {
        this(crates, player, parent, title, animationType);
        this.keys = keys;
        this.types = types;
    }

    @Override
    public void prepare() {
        InventoryBuilder inv = createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        // Key i sits at slot 2 + i, so at most seven keys fit in the nine slots; onClick reverses
        // the mapping with slot - 2.
        for (int i = 0; i < keys.length; i++) {
            inv.setItem(2 + i, new ItemBuilder(XMaterial.PAPER).setDisplayName("&a" + keys[i]).setLore(getLoreHeader())
                    .addLore("&f" + getValue(keys[i])).addLore("").addLore("&7Click to set"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot >= 2 && slot - 2 < keys.length) {
            new InputMenu(getCrates(), getPlayer(), keys[slot - 2], getValue(keys[slot - 2]), "New value of " + keys[slot - 2], types[slot - 2], this);
        }
    }

    @Override
    public boolean onInputSubmit(String key, String input) {
        // The type comes from the InputMenu that the click opened, which registered itself on this
        // menu.
        Class<?> type = getInputMenu().getInputType();
        // Only Integer and Double are checked and parsed; any other type, Boolean included, is
        // stored as the raw text.
        if ((type == Integer.class && !Utils.isInteger(input)) || (type == Double.class && !Utils.isDouble(input))) {
            ChatUtils.sendWarning(getPlayer(), input + " is not a valid " + type.getSimpleName());
            return false;
        }
        // For example, tick-speed typed as 1.5 stores the Double 1.5 at the animation's path plus
        // ".tick-speed".
        fileConfig.set(getPath(key), type == Integer.class ? (Object) Integer.parseInt(input) : type == Double.class ? (Object) Double.parseDouble(input) : input);
        ChatUtils.sendSuccess(getPlayer(), "Set " + key + " to " + input);
        return true;
    }

    /** @return First lore line of a setting's item, followed by the value */
    public String getLoreHeader() {
        return "&7Current value:";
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
        // An unset setting shows as the text "null", since String.valueOf turns a null object into
        // that word.
        return String.valueOf(fileConfig.get(getPath(key)));
    }
}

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

import org.bukkit.entity.Player;

/** Edits the settings of the roulette inventory animation */
public class IGCAnimRoulette extends IGCAnimation {
    /** The settings shown from slot 2 on, and the type of each */
    private static final String[] KEYS = {"inv-name", "tick-sound", "tick-speed", "final-tick-length", "close-speed"};
    private static final Class<?>[] TYPES = {String.class, String.class, Double.class, Double.class, Integer.class};

    public IGCAnimRoulette(SpecializedCrates crates, Player player, IGCMenu parent) {
        super(crates, player, parent, "&7Roulette animation", CrateAnimationType.INV_ROULETTE);
    }

    @Override
    public void prepare() {
        InventoryBuilder inv = createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        for (int i = 0; i < KEYS.length; i++) {
            inv.setItem(2 + i, new ItemBuilder(XMaterial.PAPER).setDisplayName("&a" + KEYS[i]).setLore(getLoreHeader())
                    .addLore("&f" + getValue(KEYS[i])).addLore("").addLore("&7Click to set"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot >= 2 && slot - 2 < KEYS.length) {
            new InputMenu(getCrates(), getPlayer(), KEYS[slot - 2], getValue(KEYS[slot - 2]), "New value of " + KEYS[slot - 2], TYPES[slot - 2], this);
        }
    }

    @Override
    public boolean onInputSubmit(String key, String input) {
        Class<?> type = getInputMenu().getInputType();
        if ((type == Integer.class && !Utils.isInteger(input)) || (type == Double.class && !Utils.isDouble(input))) {
            ChatUtils.sendWarning(getPlayer(), input + " is not a valid " + type.getSimpleName());
            return false;
        }
        fileConfig.set(getPath(key), type == Integer.class ? (Object) Integer.parseInt(input) : type == Double.class ? (Object) Double.parseDouble(input) : input);
        ChatUtils.sendSuccess(getPlayer(), "Set " + key + " to " + input);
        return true;
    }
}

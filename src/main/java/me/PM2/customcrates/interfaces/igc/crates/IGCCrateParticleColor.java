/*
 * Edits one particle's colour from a one-row menu: slot 2 toggles whether the colour is used, and
 * slots 4 to 6 open an InputMenu for red, green or blue. The answer comes back to onInputSubmit
 * under the channel's name. The colour is then rebuilt from all three channels, with only the
 * typed one changed. Changing a channel leaves the enabled flag alone.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Color;
import org.bukkit.entity.Player;

/** Edits the colour of a particle: whether it is used, and its red, green and blue values (0 to 255) */
public class IGCCrateParticleColor extends IGCTierMenu {
    /**
     * The particle being edited; its colour is read again on every prepare and submit, never kept
     * here.
     */
    ParticleData particleData;
    /**
     * Index i stands for the same channel everywhere: slot 4 + i, the i-th dye, the InputMenu
     * label and values[i].
     */
    private static final String[] CHANNELS = {"red", "green", "blue"};

    public IGCCrateParticleColor(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, ParticleData particleData, String tierName) {
        super(crates, player, parent, "&7Particle color", crate, tierName);
        this.particleData = particleData;
    }

    /** @return The particle's red, green and blue values, 0 for a particle without a colour */
    private int[] getValues() {
        Color color = particleData.getColor();
        return color == null ? new int[3] : new int[] {color.getRed(), color.getGreen(), color.getBlue()};
    }

    @Override
    public void prepare() {
        int[] values = getValues();
        InventoryBuilder inv = createInventory(9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(2, new ItemBuilder(XMaterial.LEVER).setDisplayName("&aColor enabled").setLore("&7Current value: &f" + particleData.isColorEnabled()).addLore("&7Click to toggle"));
        XMaterial[] materials = {XMaterial.RED_DYE, XMaterial.GREEN_DYE, XMaterial.BLUE_DYE};
        for (int i = 0; i < 3; i++) {
            inv.setItem(4 + i, new ItemBuilder(materials[i]).setDisplayName("&a" + CHANNELS[i]).setLore("&7Current value: &f" + values[i]).addLore("&7Click to set"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot == 2) {
            particleData.setColorEnabled(!particleData.isColorEnabled());
            update();
        } else if (slot >= 4 && slot <= 6) {
            // Slot 5, for example, asks for "green", with the current green value as starting
            // text.
            new InputMenu(getCrates(), getPlayer(), CHANNELS[slot - 4], getValues()[slot - 4] + "", "A whole number from 0 to 255", Integer.class, this);
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        int[] values = getValues();
        for (int i = 0; i < 3; i++) {
            if (!CHANNELS[i].equals(label)) continue;
            // Text that is not a whole number from 0 to 255 is refused, so Color.fromRGB only gets
            // channels in range.
            if (!Utils.isInteger(input) || Integer.parseInt(input) < 0 || Integer.parseInt(input) > 255) {
                ChatUtils.sendWarning(getPlayer(), input + " is not a whole number from 0 to 255");
                return false;
            }
            values[i] = Integer.parseInt(input);
            // With no colour yet and "blue" set to 200, values become 0, 0, 200 and the particle's
            // colour is replaced by that one.
            particleData.setColor(Color.fromRGB(values[0], values[1], values[2]));
            ChatUtils.sendSuccess(getPlayer(), "Set " + label + " to " + input);
            return true;
        }
        // A label that names no channel falls through the loop and is refused.
        return false;
    }
}

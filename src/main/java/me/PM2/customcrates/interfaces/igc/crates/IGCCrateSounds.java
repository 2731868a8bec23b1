/*
 * Lists the tier's sounds as note blocks with volume and pitch, under a header with exit and add
 * buttons. Adding goes through an InputMenu whose text comes back to onInputSubmit under the label
 * "sound". A click on a listed sound removes it by its position. Both paths work on the list
 * getSounds keeps in the settings, so changes go straight into the tier's sounds.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;
import custom.com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.sounds.SoundData;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.entity.Player;

/** Edits the sounds of one tier of the crate: adds typed sounds and removes clicked ones */
public class IGCCrateSounds extends IGCTierMenu {

    public IGCCrateSounds(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, String tierName) {
        super(crates, player, parent, "&7Sounds", crate, tierName);
    }

    /** @return The tier's sounds, an empty list kept in the settings if it had none */
    private List<SoundData> getSounds() {
        // The empty list is stored under the tier before it is returned, so sounds added to it are
        // kept. Opening the menu for a tier without sounds leaves an empty entry.
        if (!settings.getSounds().containsKey(tierName)) settings.getSounds().put(tierName, new ArrayList<>());
        return settings.getSounds().get(tierName);
    }

    @Override
    public void prepare() {
        List<SoundData> sounds = getSounds();
        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, sounds.size()) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(4, new ItemBuilder(XMaterial.LIME_DYE).setDisplayName("&aAdd a sound").setLore("&7Tier: &f" + tierName));
        // At most 45 sounds are shown, in slots 9 to 53, so slot - 9 is the sound's index.
        for (int i = 0; i < sounds.size() && i < 45; i++) {
            SoundData sound = sounds.get(i);
            inv.setItem(9 + i, new ItemBuilder(XMaterial.NOTE_BLOCK).setDisplayName("&f" + sound.getSound().name())
                    .setLore("&7Volume: &f" + sound.getVolume()).addLore("&7Pitch: &f" + sound.getPitch()).addLore("").addLore("&7Click to remove"));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot == 4) {
            new InputMenu(getCrates(), getPlayer(), "sound", "", "Sound name, volume and pitch, e.g. ENTITY_PLAYER_LEVELUP, 5, 1", String.class, this);
        } else if (slot >= 9 && slot - 9 < getSounds().size()) {
            // Removal is by position, so it relies on the list still being in the order prepare
            // showed.
            getSounds().remove(slot - 9);
            update();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        if (!label.equals("sound")) return false;
        // Spaces are dropped before splitting, so "ENTITY_PLAYER_LEVELUP, 5, 1" gives the name,
        // "5" and "1"; parts past the third are ignored.
        String[] parts = input.replace(" ", "").split(",");
        Optional<XSound> sound = XSound.matchXSound(parts[0]);
        if (!sound.isPresent()) {
            ChatUtils.sendWarning(getPlayer(), parts[0] + " is not a sound");
            return false;
        }
        // The volume must pass Utils.isInteger and the pitch Utils.isDouble before either is
        // parsed; the pitch is then read as a float.
        if ((parts.length > 1 && !Utils.isInteger(parts[1])) || (parts.length > 2 && !Utils.isDouble(parts[2]))) {
            ChatUtils.sendWarning(getPlayer(), "The volume must be a whole number and the pitch a number");
            return false;
        }
        // A missing volume defaults to 5 and a missing pitch to 1, so just "ENTITY_PLAYER_LEVELUP"
        // gives volume 5 and pitch 1.
        SoundData data = new SoundData(sound.get(), parts.length > 1 ? Integer.parseInt(parts[1]) : 5);
        data.setPitch(parts.length > 2 ? Float.parseFloat(parts[2]) : 1);
        getSounds().add(data);
        ChatUtils.sendSuccess(getPlayer(), "Added " + sound.get().name() + " to " + tierName);
        return true;
    }
}

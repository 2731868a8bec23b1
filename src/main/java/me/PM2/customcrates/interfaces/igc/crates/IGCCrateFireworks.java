/*
 * Lists the tier's fireworks as rockets under a header with exit and add buttons. Adding goes
 * through an InputMenu whose text comes back to onInputSubmit under the label "firework", is
 * parsed by FireworkData.load and is stored with addFirework. Removing reads the clicked item back
 * from the open inventory and lets getFireworkByItem find the firework it shows, so each item must
 * keep the identifier as its last lore line.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.particles.FireworkData;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

/** Edits the fireworks of one tier of the crate: adds typed fireworks and removes clicked ones, found by the identifier on their item's last lore line */
public class IGCCrateFireworks extends IGCTierMenu {

    public IGCCrateFireworks(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, String tierName) {
        super(crates, player, parent, "&7Fireworks", crate, tierName);
    }

    /** @return The tier's fireworks, an empty list if it has none */
    private List<FireworkData> getFireworks() {
        List<FireworkData> fireworks = settings.getFireworkSettings().getFireworks().get(tierName);
        // A tier with no entry gets a fresh list that is not put into the settings, so it is only
        // good for reading.
        return fireworks == null ? new ArrayList<>() : fireworks;
    }

    @Override
    public void prepare() {
        List<FireworkData> fireworks = getFireworks();
        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, fireworks.size()) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(4, new ItemBuilder(XMaterial.LIME_DYE).setDisplayName("&aAdd a firework").setLore("&7Tier: &f" + tierName));
        // At most 45 fireworks are shown, in slots 9 to 53.
        for (int i = 0; i < fireworks.size() && i < 45; i++) {
            inv.setItem(9 + i, new ItemBuilder(XMaterial.FIREWORK_ROCKET).setDisplayName("&f" + fireworks.get(i).getType().name())
                    .setLore("&7" + fireworks.get(i)).addLore("").addLore("&7Click to remove").addLore(fireworks.get(i).getIdentifier()));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            refreshParent();
        } else if (slot == 4) {
            new InputMenu(getCrates(), getPlayer(), "firework", "", "TYPE, power, flicker, trail, COLOR;COLOR, FADECOLOR, e.g. BALL_LARGE, 1, true, false, RED;WHITE, BLUE", String.class, this);
        } else if (slot >= 9 && slot - 9 < getFireworks().size()) {
            settings.getFireworkSettings().removeFirework(tierName, settings.getFireworkSettings().getFireworkByItem(tierName, getInventory().getInventory().getItem(slot)));
            update();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        if (!label.equals("firework")) return false;
        FireworkData data = new FireworkData(crate, settings);
        // Any exception from load counts as a bad line: the player is warned and nothing is added.
        try {
            data.load(input);
        } catch (Exception e) {
            ChatUtils.sendWarning(getPlayer(), input + " is not a valid firework");
            return false;
        }
        // Only a line that loaded is added; true tells the caller the input was taken.
        settings.getFireworkSettings().addFirework(tierName, data);
        ChatUtils.sendSuccess(getPlayer(), "Added the firework to " + tierName);
        return true;
    }
}

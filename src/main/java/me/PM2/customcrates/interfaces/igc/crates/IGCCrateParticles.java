/*
 * Lists the tier's particles as nether stars with their name, amount and speed, under a header
 * with exit and add buttons. Both the add button and a click on a listed particle open an
 * IGCCrateParticle editor with this menu as parent. Adding starts from a FLAME
 * BukkitParticleEffect for the crate.
 */
package me.PM2.customcrates.interfaces.igc.crates;

import custom.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.options.particles.BukkitParticleEffect;
import me.PM2.customcrates.crates.options.particles.ParticleData;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.InventoryUtils;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

/** Lists the particles of one tier of the crate: a click edits a particle, the add button makes a new one */
public class IGCCrateParticles extends IGCTierMenu {

    public IGCCrateParticles(SpecializedCrates crates, Player player, IGCMenu parent, Crate crate, String tierName) {
        super(crates, player, parent, "&7Particles", crate, tierName);
    }

    /** @return The tier's particles, an empty list if it has none */
    private List<ParticleData> getParticles() {
        // A tier with no entry gets a fresh list that is not put into the settings; it is only
        // read here.
        return settings.getParticles().containsKey(tierName) ? settings.getParticles().get(tierName) : new ArrayList<>();
    }

    @Override
    public void prepare() {
        List<ParticleData> particles = getParticles();
        InventoryBuilder inv = createInventory(InventoryUtils.getInventorySize(0, particles.size()) + 9);
        inv.setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
        inv.setItem(4, new ItemBuilder(XMaterial.LIME_DYE).setDisplayName("&aAdd a particle").setLore("&7Tier: &f" + tierName));
        // At most 45 particles are shown, in slots 9 to 53, at the same index as in the list.
        for (int i = 0; i < particles.size() && i < 45; i++) {
            inv.setItem(9 + i, new ItemBuilder(XMaterial.NETHER_STAR).setDisplayName("&f" + particles.get(i).getParticleName())
                    .setLore("&7Amount: &f" + particles.get(i).getAmount()).addLore("&7Speed: &f" + particles.get(i).getSpeed()));
        }
        inv.build();
        open();
    }

    @Override
    public void onClick(int slot) {
        // Read from the settings just as prepare does, so slot - 9 picks the particle shown in
        // that slot.
        List<ParticleData> particles = getParticles();
        if (slot == 0) {
            refreshParent();
        } else if (slot == 4) {
            // The particle editor adds the new particle to the tier when it is saved
            ParticleData particle = new BukkitParticleEffect(getCrates(), Particle.FLAME, crate.getName(), false);
            new IGCCrateParticle(getCrates(), getPlayer(), this, crate, particle, tierName).update();
        } else if (slot >= 9 && slot - 9 < particles.size()) {
            // Reached only for slots holding a particle. The editor gets the tier's own
            // ParticleData object from the list, so its changes apply to that particle.
            new IGCCrateParticle(getCrates(), getPlayer(), this, crate, particles.get(slot - 9), tierName).update();
        }
    }

    @Override
    public boolean onInputSubmit(String label, String input) {
        // No typed input is asked for, so every label is refused.
        return false;
    }
}

/*
 * Filters entity damage by its source. Only a firework entity carrying the "crate-firework"
 * metadata key has its hit cancelled; other fireworks and all other damagers deal their normal
 * damage.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;

import org.bukkit.entity.Firework;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageListener implements Listener {
	SpecializedCrates plugin;

	public DamageListener(SpecializedCrates p) {
		this.plugin = p;
	}

	/** The fireworks crates launch (FireworkData marks them "crate-firework") do not hurt anything */
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Firework && event.getDamager().hasMetadata("crate-firework")) {
			event.setCancelled(true);
		}
	}
}

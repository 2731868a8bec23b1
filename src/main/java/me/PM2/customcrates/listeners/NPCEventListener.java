/*
 * Matches Citizens NPC clicks to placed crates by the NPC's stored location, which must be a key
 * of the placed crates map; other NPCs keep their normal click handling. Right clicks take the
 * same cooldown-checked opening path as a clicked crate block. Every click on a crate NPC is
 * cancelled.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.crateaction.AttemptCrateUseAction;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.ChatUtils;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Clicks on the Citizens NPCs that show placed crates: a right click opens the crate, a left click shows its rewards
 * or, for players deleting crates, removes it */
public class NPCEventListener implements Listener {
	SpecializedCrates plugin;

	public NPCEventListener(SpecializedCrates p) {
		this.plugin = p;
	}

	@EventHandler
	public void onNPCRightClick(NPCRightClickEvent event) {
		Location location = event.getNPC().getStoredLocation();
		if (!PlacedCrate.existsAt(location)) return;
		event.setCancelled(true);

		Player player = event.getClicker();
		PlacedCrate placedCrate = PlacedCrate.getAt(plugin, location);
		PlayerManager playerManager = PlayerManager.get(plugin, player);
		AttemptCrateUseAction action = new AttemptCrateUseAction(plugin, player, placedCrate.getLocation(), false);
		if (action.checkOpenCooldown(playerManager)) return;
		action.openCrate(playerManager, placedCrate, player.isSneaking());
	}

	@EventHandler
	public void onNPCLeftClick(NPCLeftClickEvent event) {
		Location location = event.getNPC().getStoredLocation();
		if (!PlacedCrate.existsAt(location)) return;
		event.setCancelled(true);

		Player player = event.getClicker();
		PlacedCrate placedCrate = PlacedCrate.getAt(plugin, location);
		// The deleting flag, set through PlayerManager.setDeleting, turns a left click into
		// removal; the crate name for the message is read after remove.
		if (PlayerManager.get(plugin, player).isDeleting()) {
			placedCrate.remove();
			ChatUtils.sendSuccess(player, "Removed the crate " + placedCrate.getCrate().getName() + ".");
			return;
		}
		placedCrate.getCrate().showPreview(player);
	}
}

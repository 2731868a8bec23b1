/*
 * Turns clicks on blocks registered as placed crates into crate actions. A click on any other
 * block, or the off-hand copy of a click, returns at once. Otherwise the placed crate and the
 * player's manager are looked up, and the click type chooses between a reward preview and an
 * opening attempt that first checks the open cooldown. Every handled click is cancelled so the
 * block itself is not used.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.crateaction.AttemptCrateUseAction;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class InteractListener implements Listener {
	SpecializedCrates plugin;

	public InteractListener(SpecializedCrates p) {
		this.plugin = p;
	}

	/** A right click on a placed crate opens it, a left click shows its rewards */
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		if (block == null || !PlacedCrate.existsAt(block.getLocation())) return;
		// From 1.9 on the event fires once for each hand
		if (!VersionUtils.Version.v1_8.isCurrent() && EquipmentSlot.OFF_HAND.equals(event.getHand())) return;

		Player player = event.getPlayer();
		Location location = block.getLocation();
		PlacedCrate placedCrate = PlacedCrate.getAt(plugin, location);
		PlayerManager playerManager = PlayerManager.get(plugin, player);

		if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			// Players deleting crates break them (BlockBreakListener)
			if (playerManager.isDeleting()) return;
			event.setCancelled(true);
			placedCrate.getCrate().showPreview(player);
		} else if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			event.setCancelled(true);
			AttemptCrateUseAction action = new AttemptCrateUseAction(plugin, player, location, false);
			// A true result stops the opening here, while the event stays cancelled. The player's
			// sneaking state is passed on to openCrate.
			if (action.checkOpenCooldown(playerManager)) return;
			action.openCrate(playerManager, placedCrate, player.isSneaking());
		}
	}
}

/*
 * Records where players place blocks, so BlockBreakListener skips those blocks and spawns no lucky
 * chest from them.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.blockData.BlockData;
import me.PM2.customcrates.crates.crateaction.AttemptCrateUseAction;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener {
	SpecializedCrates plugin;
	BlockData blockData;

	public BlockPlaceListener(SpecializedCrates p, BlockData blockData) {
		this.plugin = p;
		this.blockData = blockData;
	}

	/** Places a crate when the block is a crate item (cancelled when the crate may not be placed)
	 * and remembers every other block players place */
	@EventHandler(ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent event) {
		Location location = event.getBlock().getLocation();
		// When the crate use action reports usable, vanilla placement is cancelled and the
		// location is not recorded; every other placement is recorded.
		if (new AttemptCrateUseAction(plugin, event.getPlayer(), location, false).isUsable()) {
			event.setCancelled(true);
			return;
		}
		blockData.addPlacedBlock(location);
	}
}

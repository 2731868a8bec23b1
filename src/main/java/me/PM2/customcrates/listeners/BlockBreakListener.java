/*
 * Never lets a placed crate's block break; a player in deleting mode removes the crate and its
 * record instead. Any other block not placed by a player is offered to each loaded crate's lucky
 * chest, and the first one that passes places its crate there a tick later.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.blockData.BlockData;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.options.CLuckyChest;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockBreakListener implements Listener {
	SpecializedCrates plugin;
	BlockData blockData;

	public BlockBreakListener(SpecializedCrates p, BlockData blockData) {
		this.plugin = p;
		this.blockData = blockData;
	}

	/** Placed crates are only broken by players deleting crates; a mined block may spawn a lucky chest */
	@EventHandler(ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Block block = event.getBlock();
		Location location = block.getLocation();

		if (PlacedCrate.existsAt(location)) {
			event.setCancelled(true);
			// The event is cancelled first, so even a deleting player's break leaves the block for
			// the crate removal to handle.
			if (!PlayerManager.get(plugin, player).isDeleting()) return;
			PlacedCrate placedCrate = PlacedCrate.getAt(plugin, location);
			placedCrate.remove();
			blockData.removePlacedBlock(location);
			ChatUtils.sendSuccess(player, "Removed the crate " + placedCrate.getCrate().getName() + ".");
			return;
		}

		// Blocks players placed themselves do not count as mined
		if (blockData.removePlacedBlock(location)) return;

		for (Crate crate : Crate.getLoadedCrates().values()) {
			CLuckyChest luckyChest = crate.getSettings().getLuckyChest();
			if (!luckyChest.isEnabled()) continue;
			// Each list test skips when membership equals the blacklist flag: a blacklist skips
			// listed blocks, and a whitelist skips unlisted ones.
			if (luckyChest.getMaterials().contains(block.getType()) == luckyChest.isBlockListBlacklist()) continue;
			if (luckyChest.getWorlds().contains(block.getWorld().getName()) == luckyChest.isWorldListBlacklist()) continue;
			// Passes with probability chance/outOf: with chance 5 and outOf 100, random values
			// below 0.05 spawn a chest, about 5% of breaks.
			if (Math.random() * luckyChest.getOutOf() >= luckyChest.getChance()) continue;

			// The lucky chest is placed where the block was once the block is gone
			new BukkitRunnable() {
				public void run() {
					PlacedCrate placedCrate = PlacedCrate.getAt(plugin, location);
					placedCrate.setLuckyChest(true);
					placedCrate.place(crate, true);
				}
			}.runTaskLater(plugin, 1L);
			// Only the first crate that passes spawns a chest, even if later crates would pass
			// too.
			return;
		}
	}
}

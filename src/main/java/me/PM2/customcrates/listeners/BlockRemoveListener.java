/*
 * Both kinds of explosion and both piston directions check each affected block's location with
 * PlacedCrate.existsAt.
 */
package me.PM2.customcrates.listeners;

import java.util.List;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.PlacedCrate;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

/** Keeps placed crates from being removed other than by breaking them: explosions skip them and pistons do not move them */
public class BlockRemoveListener implements Listener {
	SpecializedCrates plugin;

	public BlockRemoveListener(SpecializedCrates p) {
		this.plugin = p;
	}

	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		// removeIf drops only crate blocks from the list, so the explosion still happens and
		// destroys the other blocks.
		event.blockList().removeIf(block -> PlacedCrate.existsAt(block.getLocation()));
	}

	@EventHandler
	public void onBlockExplode(BlockExplodeEvent event) {
		event.blockList().removeIf(block -> PlacedCrate.existsAt(block.getLocation()));
	}

	@EventHandler
	public void onPistonExtend(BlockPistonExtendEvent event) {
		// The whole piston move is cancelled when any moved block is a crate, since the event
		// cannot move only some of its blocks.
		if (hasCrate(event.getBlocks())) event.setCancelled(true);
	}

	@EventHandler
	public void onPistonRetract(BlockPistonRetractEvent event) {
		// getBlocks lists the blocks a sticky piston pulls, so a crate stuck to its face stays
		// put.
		if (hasCrate(event.getBlocks())) event.setCancelled(true);
	}

	/** @return True if a placed crate is at one of the blocks */
	private boolean hasCrate(List<Block> blocks) {
		for (Block block : blocks) {
			// Stops at the first crate found.
			if (PlacedCrate.existsAt(block.getLocation())) return true;
		}
		return false;
	}
}

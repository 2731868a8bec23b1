/*
 * Guards every inventory click and close using the player's menu state. Clicks are handled in
 * order: an open editor menu takes the click first. Next, the crate menu, reward preview and
 * running animations lock the inventory. Finally, a click on a crate item in the virtual crates
 * menu opens that crate. Closing resets the flags kept in PlayerManager and passes ESC to any
 * running animation.
 */
package me.PM2.customcrates.listeners;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.crateaction.AttemptCrateUseAction;
import me.PM2.customcrates.crates.types.animations.AnimationDataHolder;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.crates.types.animations.inventory.KeyType;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.CrateUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/** Clicks and closes in the plugin's inventories: editor menus, crate menus, reward previews and inventory animations */
public class InventoryActionListener implements Listener {
	SpecializedCrates plugin;

	public InventoryActionListener(SpecializedCrates p) {
		this.plugin = p;
	}

	/** Items cannot be taken from the plugin's inventories; a click in an editor menu goes to the menu */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		PlayerManager playerManager = PlayerManager.get(plugin, player);
		IGCMenu menu = playerManager.getOpenMenu();

		if (menu != null) {
			// Only slots of the menu's own inventory (the top one) are buttons; it is closed while the menu waits for input.
			// The player's own inventory stays free (drag and drop picks an item up there), but no item moves between the two
			boolean top = event.getRawSlot() >= 0 && event.getRawSlot() < event.getView().getTopInventory().getSize();
			// Shift-clicks and double-click collecting are cancelled even in the player's own
			// inventory, because both can move items between the two inventories.
			event.setCancelled(top || event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY || event.getAction() == InventoryAction.COLLECT_TO_CURSOR);
			if (!menu.hasInputMenu() && top) {
				menu.handleSlotClick(event.getRawSlot());
			}
			return;
		}

		if (playerManager.isInMenu() || playerManager.isInRewardMenu() || CrateAnimation.getRunning().containsKey(player)) {
			event.setCancelled(true);
		}

		// A crate clicked in the virtual crates menu opens where the player stood, as a placed crate opens on a click
		int slot = event.getRawSlot();
		// Only clicks on the top inventory while the crate menu flag is set go further; the
		// cancellation above has already stopped the item from moving.
		if (!playerManager.isInMenu() || slot < 0 || slot >= event.getView().getTopInventory().getSize()) return;
		Crate crate = CrateUtils.getCrateFromItem(event.getView().getTopInventory().getItem(slot));
		if (crate == null) return;
		// The menu is closed and the crate opened on the next tick, outside the click
		Bukkit.getScheduler().runTask(plugin, () -> {
			player.closeInventory();
			// The crate is not placed: it is opened at the location without being registered there
			PlacedCrate placedCrate = new PlacedCrate(plugin, playerManager.getLastLocation());
			// The entry keyed by this location in the placed crates map is dropped, so the
			// player's standing spot does not remain a placed crate.
			PlacedCrate.getPlacedCrates().remove(placedCrate.getLocation());
			placedCrate.setCrate(crate);
			AttemptCrateUseAction action = new AttemptCrateUseAction(plugin, player, placedCrate.getLocation(), false);
			// The cooldown check mirrors a click on a placed crate; isSneaking is read when the
			// task runs, one tick after the click.
			if (!action.checkOpenCooldown(playerManager)) action.openCrate(playerManager, placedCrate, player.isSneaking());
		});
	}

	/** Closing an inventory leaves the menu or reward preview; closing an inventory animation is the ESC key */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();
		PlayerManager playerManager = PlayerManager.get(plugin, player);
		IGCMenu menu = playerManager.getOpenMenu();

		// The input prompt closes the menu's inventory while the menu waits for the typed value
		if (menu != null && !menu.hasInputMenu()) playerManager.setOpenMenu(null);
		// Both flags are cleared on every close, whatever inventory closed, so the click handler's
		// lock ends with the inventory.
		playerManager.setInMenu(false);
		playerManager.setInRewardMenu(false);

		AnimationDataHolder holder = CrateAnimation.getRunning().get(player);
		// Only a player with a running animation has a holder; the animation itself decides what
		// ESC does.
		if (holder != null) holder.getAnimation().onKeyPress(holder, KeyType.ESC);
	}
}

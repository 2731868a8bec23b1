/*
 * Holds the per-player state shared by the listeners and crate actions: the open editor menu,
 * flags for the crate menu, reward preview, confirmation and deletion, the crate being opened, and
 * timing values. Instances live in a static map keyed by UUID. get creates and registers a manager
 * on first use, and scheduleRemoval drops it once the player stays offline. Each manager builds
 * its own PlayerDataManager.
 */
package me.PM2.customcrates.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.PM2.customcrates.SettingsValue;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.interfaces.igc.IGCMenu;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Tracks one online player: the menu and the crate they have open, and their data */
public class PlayerManager {
	/** One manager per player, by UUID */
	private static final Map<UUID, PlayerManager> managers = new HashMap<>();

	private final SpecializedCrates plugin;
	private final Player player;
	private final PlayerDataManager playerDataManager;

	private IGCMenu openMenu;
	private boolean inMenu, inRewardMenu, confirming, deleting;
	private Crate openCrate;
	private PlacedCrate placedCrate;
	private Location lastLocation;
	private long lastOpenTime;
	/** When the player was last asked to confirm an opening */
	private long confirmTime;
	private String lastAction = "";

	private PlayerManager(SpecializedCrates plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
		// The manager is put in the map before its data manager is built, so a lookup of this
		// player during that construction finds this instance instead of creating a second one.
		managers.put(player.getUniqueId(), this);
		this.playerDataManager = new PlayerDataManager(this);
	}

	/** @return The player's manager, created on first use */
	public static PlayerManager get(SpecializedCrates plugin, Player player) {
		PlayerManager manager = managers.get(player.getUniqueId());
		// The constructor registers the new manager itself, so the next call for the same UUID
		// returns it.
		return manager != null ? manager : new PlayerManager(plugin, player);
	}

	/** Forgets every player's manager */
	public static void clearAll() {
		managers.clear();
	}

	/** Forgets this player's manager after a delay, unless the player is back online by then
	 * 
	 * @param ticks The delay in server ticks */
	public void scheduleRemoval(int ticks) {
		Bukkit.getScheduler().runTaskLater(plugin, () -> {
			// Online status is checked when the task fires, so a player who rejoined within the
			// delay keeps the same manager and its state; with 20 ticks the check comes one second
			// later at normal tick speed.
			if (!player.isOnline()) managers.remove(player.getUniqueId());
		}, ticks);
	}

	/** Shows an editor menu to the player and remembers it as the open menu
	 * 
	 * @param menu The menu we are opening */
	public void openMenu(IGCMenu menu) {
		// A menu not built yet is built first: building a menu opens it
		if (menu.getInventory() == null) {
			menu.update();
			return;
		}
		menu.getInventory().open();
		// A menu shown again no longer waits for input
		menu.setInputMenu(null);
		// These run only once the inventory has been shown; the unbuilt case returns before
		// reaching them.
		setOpenMenu(menu);
		setInMenu(true);
	}

	/** @return If the player has a crate open */
	public boolean isOpeningCrate() {
		return openCrate != null;
	}

	public SpecializedCrates getPlugin() {
		return plugin;
	}

	public Player getPlayer() {
		return player;
	}

	public PlayerDataManager getPlayerDataManager() {
		return playerDataManager;
	}

	public IGCMenu getOpenMenu() {
		return openMenu;
	}

	public void setOpenMenu(IGCMenu openMenu) {
		this.openMenu = openMenu;
	}

	public boolean isInMenu() {
		return inMenu;
	}

	public void setInMenu(boolean inMenu) {
		this.inMenu = inMenu;
	}

	public boolean isInRewardMenu() {
		return inRewardMenu;
	}

	public void setInRewardMenu(boolean inRewardMenu) {
		this.inRewardMenu = inRewardMenu;
	}

	/** @return True if the player was asked to confirm an opening less than the confirmation timeout ago */
	public boolean isConfirming() {
		// Example: with a timeout setting of 5, a confirmation set at t ms stays active while the
		// current time is below t + 5000 ms. The setting is cast to Integer, so it must be stored
		// as a whole number.
		return confirming && System.currentTimeMillis() - confirmTime < (Integer) SettingsValue.CONFIRM_TIMEOUT.getValue(plugin) * 1000L;
	}

	public void setConfirming(boolean confirming) {
		this.confirming = confirming;
		// The time is stamped on clears too, so after a clear only the false flag decides.
		this.confirmTime = System.currentTimeMillis();
	}

	public boolean isDeleting() {
		return deleting;
	}

	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}

	/** @return The crate the player has open, or null */
	public Crate getOpenCrate() {
		return openCrate;
	}

	/** @param openCrate The crate the player has open */
	public void setOpenCrate(Crate openCrate) {
		this.openCrate = openCrate;
	}

	/** @return The placed crate the player is opening */
	public PlacedCrate getPlacedCrate() {
		return placedCrate;
	}

	public void setPlacedCrate(PlacedCrate placedCrate) {
		this.placedCrate = placedCrate;
	}

	/** @return Where the player stood when they opened their virtual crates */
	public Location getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(Location lastLocation) {
		this.lastLocation = lastLocation;
	}

	public long getLastOpenTime() {
		return lastOpenTime;
	}

	public void setLastOpenTime(long lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public String getLastAction() {
		return lastAction;
	}

	public void setLastAction(String lastAction) {
		this.lastAction = lastAction;
	}
}

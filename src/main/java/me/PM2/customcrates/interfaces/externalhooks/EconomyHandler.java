/*
 * Charges and refunds crate costs through Vault's economy. Both methods call getEconomy first,
 * which fills the economy field, and then use that field. When no economy is found they do
 * nothing, and charge reports success.
 */
package me.PM2.customcrates.interfaces.externalhooks;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.utils.Utils;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/** Economy support through Vault's economy: crates that cost money charge the player */
public class EconomyHandler {
	private final SpecializedCrates plugin;
	/** Vault's economy, or null if Vault or an economy plug-in is missing (crates are then free) */
	private Economy economy;

	public EconomyHandler(SpecializedCrates plugin) {
		this.plugin = plugin;
	}

	/** @return Vault's economy, looked up until found, as an economy plug-in may enable after this one; or null */
	private Economy getEconomy() {
		if (economy == null && Utils.isPluginInstalled("Vault")) {
			RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
			if (provider != null) economy = provider.getProvider();
		}
		return economy;
	}

	/** Takes a crate's cost from a player
	 * 
	 * @param player The player
	 * @param cost The cost; nothing is taken if it is not above 0
	 * @param notify True to tell the player when they cannot pay
	 * @return True if the player paid (or nothing was to pay) */
	public boolean charge(Player player, double cost, boolean notify) {
		// The getEconomy call must come before the uses of economy below, because they read the
		// field it fills.
		if (cost <= 0 || getEconomy() == null) return true;
		if (!economy.has(player, cost)) {
			if (notify) {
				// Concatenating the double gives texts such as "10.0" for a cost of 10.
				Messages.NOT_ENOUGH_MONEY.sendWithPlaceholders(plugin, player, new String[] { "%cost%" },
						new String[] { cost + "" });
			}
			return false;
		}
		// A withdrawal that the economy refuses also gives false.
		return economy.withdrawPlayer(player, cost).transactionSuccess();
	}

	/** Gives a charged cost back to a player
	 * 
	 * @param player The player
	 * @param cost The cost charged */
	public void refund(Player player, double cost) {
		// Uses the same guards as charge, so a refund only deposits where charge could have
		// withdrawn.
		if (cost <= 0 || getEconomy() == null) return;
		economy.depositPlayer(player, cost);
	}
}

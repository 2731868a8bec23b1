// Stand-in for the Bukkit API's org.bukkit.Server (the Minecraft server supplies the real one).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    String getName();

    String getVersion();

    String getBukkitVersion();

    Collection<? extends Player> getOnlinePlayers();

    int getSpawnRadius();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    int getViewDistance();

    BukkitScheduler getScheduler();

    List<World> getWorlds();

    World getWorld(String name);

    Logger getLogger();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException;

    /** @deprecated Names are not unique */
    @Deprecated
    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID id);

    ConsoleCommandSender getConsoleSender();

    ItemFactory getItemFactory();

    Inventory createInventory(InventoryHolder owner, int size, String title) throws IllegalArgumentException;

    int broadcastMessage(String message);
}

// Stand-in server: the Server behind Bukkit's static methods while the launcher runs a plug-in.
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimpleServicesManager;

/** A server with no worlds and no players online, spawn radius 0, a console on standard output */
public class HostServer implements Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final HostPluginManager pluginManager = new HostPluginManager(this);
    private final ServicesManager servicesManager = new SimpleServicesManager();
    private final HostScheduler scheduler = new HostScheduler(logger);
    private final HostConsoleSender console = new HostConsoleSender();
    private final HostItemFactory itemFactory = new HostItemFactory();
    private final List<Player> players = new ArrayList<>();
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Command> knownCommands = new LinkedHashMap<>();

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public int getSpawnRadius() {
        // Always 0 here, whereas a real server reads the spawn-protection value from
        // server.properties, which is 16 by default.
        return 0;
    }

    public Player getPlayerExact(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    @Override
    public HostPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /** The server.properties default: 10 chunks */
    @Override
    public int getViewDistance() {
        return 10;
    }

    @Override
    public HostScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public List<World> getWorlds() {
        return Collections.unmodifiableList(worlds);
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equalsIgnoreCase(name)) return world;
        }
        return null;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** Registers commands under their names */
    public void registerCommands(List<Command> commands) {
        // Only each command's lower-cased name is registered, whereas a real server's command map
        // also registers the aliases and the plugin:name form; so an alias or prefixed name typed
        // here gets the unknown-command message.
        for (Command command : commands) knownCommands.put(command.getName().toLowerCase(Locale.ENGLISH), command);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = knownCommands.get(name.toLowerCase(Locale.ENGLISH));
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    /** Runs a command line (first word the command name); tells the sender if no command has that name */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String sentCommandLabel = args[0].toLowerCase(Locale.ENGLISH);
        Command target = knownCommands.get(sentCommandLabel);
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    @Override
    @Deprecated
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        if (player != null) return player;
        // The name asked for is not passed on: the offline player is made with no argument. A real
        // server gives back an offline player that carries that name.
        return new HostOfflinePlayer();
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        if (player != null) return player;
        // As above, the UUID asked for is not passed on to the offline player, unlike a real
        // server.
        return new HostOfflinePlayer();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        // The title is ignored and the type is always CHEST, whereas a real server keeps the title
        // for the inventory's view.
        return new HostInventory(InventoryType.CHEST, size);
    }

    /** Sends the message to every player online and to the console */
    @Override
    public int broadcastMessage(String message) {
        for (Player player : players) player.sendMessage(message);
        console.sendMessage(message);
        return players.size() + 1;
    }
}

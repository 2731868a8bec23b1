// Stand-in server: the plug-in manager (plug-ins by name, event handlers found by reflection).
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Keeps the loaded plug-ins and their event handlers; calls handlers in priority order */
public class HostPluginManager implements PluginManager {
    private final HostServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<EventPriority, List<Handler>> handlers = new EnumMap<>(EventPriority.class);
    private final Map<String, Permission> permissions = new LinkedHashMap<>();

    /** One @EventHandler method of a listener */
    private static final class Handler {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final Class<?> eventClass;
        final boolean ignoreCancelled;

        Handler(Listener listener, Plugin plugin, Method method, Class<?> eventClass, boolean ignoreCancelled) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.eventClass = eventClass;
            this.ignoreCancelled = ignoreCancelled;
        }
    }

    public HostPluginManager(HostServer server) {
        this.server = server;
        for (EventPriority priority : EventPriority.values()) handlers.put(priority, new CopyOnWriteArrayList<Handler>());
    }

    /** Adds a loaded plug-in */
    public synchronized void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_'));
    }

    /** Registers the commands of the plug-in's plugin.yml, then turns it on */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.registerCommands(PluginCommandYamlParser.parse(plugin));
        plugin.getPluginLoader().enablePlugin(plugin);
    }

    /** Turns the plug-in off, then drops its tasks and event handlers */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getPluginLoader().disablePlugin(plugin);
        server.getScheduler().cancelTasks(plugin);
        for (List<Handler> list : handlers.values()) {
            for (Handler handler : list) {
                if (handler.plugin == plugin) list.remove(handler);
            }
        }
    }

    @Override
    public synchronized Permission getPermission(String name) {
        return permissions.get(name.toLowerCase());
    }

    /** Adds a permission node; a node is added once */
    @Override
    public synchronized void addPermission(Permission permission) {
        String name = permission.getName().toLowerCase();
        if (permissions.containsKey(name)) throw new IllegalArgumentException("The permission " + name + " is already defined");
        // Only stored; Bukkit's manager also folds the node into the default permissions it gives
        // permissibles.
        permissions.put(name, permission);
    }

    /** Finds the listener's @EventHandler methods that take one event */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new HashSet<>();
        for (Method method : listener.getClass().getMethods()) methods.add(method);
        for (Method method : listener.getClass().getDeclaredMethods()) methods.add(method);
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            method.setAccessible(true);
            // No check that the plug-in is enabled or that the method takes exactly one event,
            // both of which Bukkit's manager enforces; a method with no parameters throws here.
            handlers.get(eh.priority()).add(new Handler(listener, plugin, method, method.getParameterTypes()[0], eh.ignoreCancelled()));
        }
    }

    /** Hands the event to each handler that takes its type, lowest priority first */
    @Override
    public void callEvent(Event event) {
        // Runs on any thread; Bukkit's manager throws IllegalStateException when a synchronous
        // event comes from off the main thread.
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : new ArrayList<>(handlers.get(priority))) {
                if (!handler.eventClass.isInstance(event) || !handler.plugin.isEnabled()) continue;
                if (handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException ex) {
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                            + handler.plugin.getDescription().getFullName(), ex.getCause());
                } catch (IllegalAccessException ex) {
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                            + handler.plugin.getDescription().getFullName(), ex);
                }
            }
        }
    }
}

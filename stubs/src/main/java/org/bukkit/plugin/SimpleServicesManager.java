// Stand-in for the Bukkit API's org.bukkit.plugin.SimpleServicesManager (the Minecraft server supplies the real one).
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Later registrations replace earlier ones; Bukkit keeps all, returning the highest
        // priority.
        providers.put(service, new RegisteredServiceProvider<T>(service, provider, priority, plugin));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }
}

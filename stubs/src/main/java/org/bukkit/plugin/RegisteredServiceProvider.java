// Stand-in for the Bukkit API's org.bukkit.plugin.RegisteredServiceProvider (the Minecraft server supplies the real one).
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final Class<T> service;
    private final Plugin plugin;
    private final T provider;
    private final ServicePriority priority;

    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        this.service = service;
        this.plugin = plugin;
        this.provider = provider;
        this.priority = priority;
    }

    public T getProvider() {
        return provider;
    }
}

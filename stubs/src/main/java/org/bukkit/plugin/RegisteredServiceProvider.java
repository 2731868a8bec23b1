// Stand-in for the Bukkit API's org.bukkit.plugin.RegisteredServiceProvider (the Minecraft server supplies the real one).
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    /**
     * Keeps only the provider, while Bukkit also keeps service, priority and plugin.
     */
    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}

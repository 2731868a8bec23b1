// Stand-in for the Bukkit API's org.bukkit.plugin.ServicesManager (the Minecraft server supplies the real one).
package org.bukkit.plugin;

public interface ServicesManager {

    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}

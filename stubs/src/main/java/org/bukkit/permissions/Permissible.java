// Stand-in for the Bukkit API's org.bukkit.permissions.Permissible (the Minecraft server supplies the real one).
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {

    boolean hasPermission(String name);
}

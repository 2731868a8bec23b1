// Stand-in for the Bukkit API's org.bukkit.permissions.ServerOperator (the Minecraft server supplies the real one).
package org.bukkit.permissions;

public interface ServerOperator {

    boolean isOp();
}

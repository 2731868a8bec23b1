// Stand-in for the Bukkit API's org.bukkit.OfflinePlayer (the Minecraft server supplies the real one).
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {

    boolean isOnline();

    Player getPlayer();
}

// Stand-in server: a player who is not online.
package host;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player who is not on the server */
public class HostOfflinePlayer implements OfflinePlayer {
    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public Player getPlayer() {
        return null;
    }

    @Override
    public boolean isOp() {
        // Always false; Bukkit's offline player checks the server's operator list.
        return false;
    }
}

// Stand-in server: a player known by name or id who is not online.
package host;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player who is not on the server */
public class HostOfflinePlayer implements OfflinePlayer {
    private final String name;
    private final UUID uniqueId;

    public HostOfflinePlayer(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Player getPlayer() {
        return null;
    }

    @Override
    public boolean isOp() {
        return false;
    }
}

// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SkullMeta (the Minecraft server supplies the real one).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {

    /** @deprecated Names are not unique; use the owning player */
    @Deprecated
    boolean setOwner(String owner);

    boolean setOwningPlayer(OfflinePlayer owner);

    @Override
    SkullMeta clone();
}

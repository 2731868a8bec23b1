// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SkullMeta (the Minecraft server supplies the real one).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    @Override
    SkullMeta clone();
}

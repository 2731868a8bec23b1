// Stand-in for the Bukkit API's org.bukkit.inventory.meta.FireworkMeta (the Minecraft server supplies the real one).
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {

    void addEffect(FireworkEffect effect) throws IllegalArgumentException;

    void setPower(int power) throws IllegalArgumentException;

    @Override
    FireworkMeta clone();
}

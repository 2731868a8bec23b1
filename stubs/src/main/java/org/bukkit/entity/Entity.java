// Stand-in for the Bukkit API's org.bukkit.entity.Entity (the Minecraft server supplies the real one).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, CommandSender {

    Location getLocation();

    void setVelocity(Vector velocity);

    Vector getVelocity();

    World getWorld();

    void remove();
}

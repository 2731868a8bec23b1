// Stand-in for Holograms' com.sainttx.holograms.api.Hologram (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api;

import com.sainttx.holograms.api.line.HologramLine;

import org.bukkit.Location;

public class Hologram {

    public Hologram(String id, Location location) {
    }

    /**
     * Empty here; the plug-in's hologram keeps and shows its lines.
     */
    public void addLine(HologramLine line) {
    }

    public void teleport(Location location) {
    }

    public void despawn() {
    }
}

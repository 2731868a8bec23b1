// Stand-in for Holograms' com.sainttx.holograms.api.Hologram (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api;

import java.util.ArrayList;
import java.util.List;

import com.sainttx.holograms.api.line.HologramLine;

import org.bukkit.Location;

public class Hologram {
    private final String id;
    private Location location;
    private final List<HologramLine> lines = new ArrayList<>();
    private boolean spawned = true;

    public Hologram(String id, Location location) {
        this.id = id;
        this.location = location;
    }

    public void addLine(HologramLine line) {
        lines.add(line);
    }

    public void removeLine(HologramLine line) {
        lines.remove(line);
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void despawn() {
        spawned = false;
    }
}

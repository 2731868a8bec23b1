// Stand-in for CMI's com.Zrips.CMI.Modules.Holograms.CMIHologram (the CMI plug-in supplies the real one).
package com.Zrips.CMI.Modules.Holograms;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class CMIHologram {
    private final String name;
    private final Location location;
    private List<String> lines = new ArrayList<>();
    private List<String> shownLines = new ArrayList<>();

    public CMIHologram(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setLines(List<String> lines) {
        this.lines = new ArrayList<>(lines);
    }

    public void update() {
        shownLines = new ArrayList<>(lines);
    }
}

// Stand-in for CMI's com.Zrips.CMI.Modules.Holograms.CMIHologram (the CMI plug-in supplies the real one).
package com.Zrips.CMI.Modules.Holograms;

import java.util.List;

import org.bukkit.Location;

public class CMIHologram {

    public CMIHologram(String name, Location location) {
    }

    public void setLines(List<String> lines) {
    }

    public void update() {
    }
}

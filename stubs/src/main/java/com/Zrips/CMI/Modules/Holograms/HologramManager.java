// Stand-in for CMI's com.Zrips.CMI.Modules.Holograms.HologramManager (the CMI plug-in supplies the real one).
package com.Zrips.CMI.Modules.Holograms;

import java.util.HashMap;
import java.util.Map;

import com.Zrips.CMI.CMI;

public class HologramManager {
    private final CMI plugin;
    private final Map<String, CMIHologram> holograms = new HashMap<>();

    public HologramManager(CMI plugin) {
        this.plugin = plugin;
    }

    public void addHologram(CMIHologram hologram) {
        holograms.put(hologram.getName(), hologram);
    }

    public void removeHolo(CMIHologram hologram) {
        holograms.remove(hologram.getName());
    }
}

// Stand-in for CMI's com.Zrips.CMI.Modules.Holograms.HologramManager (the CMI plug-in supplies the real one).
package com.Zrips.CMI.Modules.Holograms;

import com.Zrips.CMI.CMI;

public class HologramManager {

    public HologramManager(CMI plugin) {
    }

    public void addHologram(CMIHologram hologram) {
    }

    public void removeHolo(CMIHologram hologram) {
    }
}

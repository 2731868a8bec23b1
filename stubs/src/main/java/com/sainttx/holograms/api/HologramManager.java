// Stand-in for Holograms' com.sainttx.holograms.api.HologramManager (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api;

public interface HologramManager {

    void addActiveHologram(Hologram hologram);

    void removeActiveHologram(Hologram hologram);
}

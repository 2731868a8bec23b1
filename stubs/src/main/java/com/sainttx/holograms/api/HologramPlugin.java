// Stand-in for Holograms' com.sainttx.holograms.api.HologramPlugin (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api;

import org.bukkit.plugin.Plugin;

public interface HologramPlugin extends Plugin {

    HologramManager getHologramManager();
}

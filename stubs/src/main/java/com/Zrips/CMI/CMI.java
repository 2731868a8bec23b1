// Stand-in for CMI's com.Zrips.CMI.CMI (the CMI plug-in supplies the real one).
package com.Zrips.CMI;

import com.Zrips.CMI.Modules.Holograms.HologramManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CMI extends JavaPlugin {
    private static CMI instance;
    private HologramManager hologramManager;

    public CMI() {
        instance = this;
    }

    public static CMI getInstance() {
        return instance;
    }

    public HologramManager getHologramManager() {
        if (hologramManager == null) hologramManager = new HologramManager(this);
        return hologramManager;
    }
}

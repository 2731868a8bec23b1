// Stand-in for bStats' org.bstats.bukkit.MetricsLite (the bStats library supplies the real one, which sends usage data).
package org.bstats.bukkit;

import org.bukkit.plugin.Plugin;

/** Usage statistics for a plug-in; the stand-in keeps its plug-in and id and sends nothing */
public class MetricsLite {
    private final Plugin plugin;
    private final int pluginId;

    public MetricsLite(Plugin plugin, int pluginId) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null!");
        this.plugin = plugin;
        this.pluginId = pluginId;
    }
}

// Stand-in for bStats' org.bstats.bukkit.MetricsLite (the bStats library supplies the real one, which sends usage data).
package org.bstats.bukkit;

import org.bukkit.plugin.Plugin;

/** Usage statistics for a plug-in; the stand-in sends nothing */
public class MetricsLite {

    public MetricsLite(Plugin plugin, int pluginId) {
    }
}

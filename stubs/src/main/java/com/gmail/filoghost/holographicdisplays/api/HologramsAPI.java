// Stand-in for HolographicDisplays' com.gmail.filoghost.holographicdisplays.api.HologramsAPI (the HolographicDisplays plug-in supplies the real one).
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

    public static Hologram createHologram(Plugin plugin, Location source) {
        // The hologram here shows nothing, and teleport and delete do nothing, unlike
        // HolographicDisplays, which spawns a visible hologram.
        return new Hologram() {
            @Override
            public TextLine appendTextLine(String text) {
                return new TextLine() {
                };
            }

            @Override
            public void teleport(Location location) {
            }

            @Override
            public void delete() {
            }
        };
    }
}

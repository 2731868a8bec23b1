// Stand-in for HolographicDisplays' com.gmail.filoghost.holographicdisplays.api.HologramsAPI (the HolographicDisplays plug-in supplies the real one).
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

    public static Hologram createHologram(Plugin plugin, Location source) {
        return new Hologram() {
            private final List<TextLine> lines = new ArrayList<>();
            private Location location = source;

            @Override
            public TextLine appendTextLine(String text) {
                TextLine line = new TextLine() {
                };
                lines.add(line);
                return line;
            }

            @Override
            public void teleport(Location location) {
                this.location = location;
            }

            @Override
            public void delete() {
                lines.clear();
            }
        };
    }
}

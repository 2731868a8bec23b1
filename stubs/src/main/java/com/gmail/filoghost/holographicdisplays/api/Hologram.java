// Stand-in for HolographicDisplays' com.gmail.filoghost.holographicdisplays.api.Hologram (the HolographicDisplays plug-in supplies the real one).
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;

public interface Hologram {

    TextLine appendTextLine(String text);

    void teleport(Location location);

    void delete();
}

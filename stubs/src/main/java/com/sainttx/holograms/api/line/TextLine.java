// Stand-in for Holograms' com.sainttx.holograms.api.line.TextLine (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api.line;

import com.sainttx.holograms.api.Hologram;

public class TextLine implements HologramLine {

    /**
     * Ignores both arguments; the plug-in's line keeps its text.
     */
    public TextLine(Hologram parent, String text) {
    }
}

// Stand-in for Holograms' com.sainttx.holograms.api.line.TextLine (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api.line;

import com.sainttx.holograms.api.Hologram;

public class TextLine implements HologramLine {
    private final Hologram parent;
    private final String text;

    public TextLine(Hologram parent, String text) {
        this.parent = parent;
        this.text = text;
    }
}

// Stand-in for Holograms' com.sainttx.holograms.api.line.HologramLine (the Holograms plug-in supplies the real one).
package com.sainttx.holograms.api.line;

public interface HologramLine {
}

// Stand-in for HolographicDisplays' com.gmail.filoghost.holographicdisplays.api.line.TextLine (the HolographicDisplays plug-in supplies the real one).
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {
}

// Stand-in for the Bukkit API's org.bukkit.FireworkEffect (the Minecraft server supplies the real one).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One burst of a firework: its shape, colours, fade colours, flicker and trail */
public final class FireworkEffect {

    public enum Type {
        BALL,
        BALL_LARGE,
        STAR,
        BURST,
        CREEPER;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean flicker = false;
        private boolean trail = false;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() {
        }

        /**
         * A null type is stored here; Bukkit's builder throws IllegalArgumentException for it.
         */
        public Builder with(Type type) throws IllegalArgumentException {
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color color) throws IllegalArgumentException {
            if (color == null) throw new IllegalArgumentException("Cannot have null color");
            colors.add(color);
            return this;
        }

        public Builder withColor(Iterable<?> colors) throws IllegalArgumentException {
            // Elements are cast here and in withFade's loop, so a non-Color gives
            // ClassCastException, where Bukkit throws IllegalArgumentException.
            for (Object color : colors) withColor((Color) color);
            return this;
        }

        public Builder withFade(Color color) throws IllegalArgumentException {
            if (color == null) throw new IllegalArgumentException("Cannot have null color");
            fadeColors.add(color);
            return this;
        }

        public Builder withFade(Iterable<?> colors) throws IllegalArgumentException {
            for (Object color : colors) withFade((Color) color);
            return this;
        }

        /** @return The effect; it needs at least one colour */
        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Must have at least one color");
            return new FireworkEffect(flicker, trail, new ArrayList<>(colors), new ArrayList<>(fadeColors), type);
        }
    }

    /**
     * No equals or hashCode is declared, so effects compare by identity, unlike Bukkit's, which
     * compares flicker, trail, type and colours.
     */
    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = Collections.unmodifiableList(colors);
        this.fadeColors = Collections.unmodifiableList(fadeColors);
        this.type = type;
    }

    public boolean hasFlicker() {
        return flicker;
    }

    public boolean hasTrail() {
        return trail;
    }

    public List<Color> getColors() {
        return colors;
    }

    public List<Color> getFadeColors() {
        return fadeColors;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "FireworkEffect:{flicker=" + flicker + ", trail=" + trail + ", colors=" + colors + ", fade-colors=" + fadeColors
                + ", type=" + type + "}";
    }
}

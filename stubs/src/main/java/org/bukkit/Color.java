// Stand-in for the Bukkit API's org.bukkit.Color (the Minecraft server supplies the real one).
package org.bukkit;

/** An RGB colour, each part 0-255 */
public final class Color {
    private static final int BIT_MASK = 0xff;

    /**
     * Only WHITE, BLACK and RED are declared here, while Bukkit's Color also has constants such as
     * BLUE, GREEN and YELLOW.
     */
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color BLACK = fromRGB(0x000000);
    public static final Color RED = fromRGB(0xFF0000);

    private final byte red;
    private final byte green;
    private final byte blue;

    private Color(int red, int green, int blue) {
        if (red < 0 || red > BIT_MASK) throw new IllegalArgumentException("Red is not between 0-255: " + red);
        if (green < 0 || green > BIT_MASK) throw new IllegalArgumentException("Green is not between 0-255: " + green);
        if (blue < 0 || blue > BIT_MASK) throw new IllegalArgumentException("Blue is not between 0-255: " + blue);
        this.red = (byte) red;
        this.green = (byte) green;
        this.blue = (byte) blue;
    }

    public static Color fromRGB(int red, int green, int blue) throws IllegalArgumentException {
        return new Color(red, green, blue);
    }

    public static Color fromRGB(int rgb) throws IllegalArgumentException {
        if ((rgb >> 24) != 0) throw new IllegalArgumentException("Extrenuous data in: " + rgb);
        return fromRGB(rgb >> 16 & BIT_MASK, rgb >> 8 & BIT_MASK, rgb & BIT_MASK);
    }

    public int getRed() {
        return BIT_MASK & red;
    }

    public int getGreen() {
        return BIT_MASK & green;
    }

    public int getBlue() {
        return BIT_MASK & blue;
    }

    public int asRGB() {
        return getRed() << 16 | getGreen() << 8 | getBlue();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Color)) return false;
        return asRGB() == ((Color) o).asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB() ^ Color.class.hashCode();
    }

    @Override
    public String toString() {
        return "Color:[rgb0x" + Integer.toHexString(getRed()).toUpperCase() + Integer.toHexString(getGreen()).toUpperCase()
                + Integer.toHexString(getBlue()).toUpperCase() + "]";
    }
}

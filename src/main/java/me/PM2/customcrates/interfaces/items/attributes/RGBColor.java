/*
 * Holds a mutable red/green/blue triple and a static int array shared with other classes.
 * BukkitGlowEffect and CompressedEnchantment read the array as a null/non-null switch and reset it
 * through setShared.
 */
package me.PM2.customcrates.interfaces.items.attributes;

public class RGBColor {

    private int red;
    private int blue;
    private int green;
    /**
     * This array is stored and returned by reference, so every reader sees the same instance that
     * was last set.
     */
    private static int[] sharedValues;

    static {
        if(getShared() != null) {
        	int[] cleared = {0, 0, 0, 0};
        	setShared(cleared);
        }
    }

    public RGBColor() {
        this(0,0,0);
    }

    /**
     * The arguments come in red, green, blue order; the no-argument constructor delegates here
     * with all zeros.
     */
    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.blue = blue;
        this.green = green;
    }


    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }
    
    public static void setShared(int[] values) {
    	sharedValues = values;
    }
    
    public static int[] getShared() {
    	return sharedValues;
    }
}

/*
 * Holds one named colour setting as a packed ARGB int, with the enabled flag it gets from
 * Parameter. Every constructor ends in the (name, color) one, and the red, green, blue forms pack
 * through Color.rgb, so their alpha is always 255. getValue and setValue read and write the same
 * field as getColor and setColor, and the channel getters unpack it to 0..255.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Color;

/**
 * A colour setting, kept as an ARGB int. The (r, g, b) forms give an opaque colour.
 */
public class ColorParam extends Parameter {
    private int color;

    public ColorParam(int color) {
        this("Color", color);
    }

    public ColorParam(int red, int green, int blue) {
        this("Color", red, green, blue);
    }

    public ColorParam(String name, int red, int green, int blue) {
        this(name, Color.rgb(red, green, blue));
    }

    public ColorParam(String name, int color) {
        super(name);
        this.color = color;
    }

    public ColorParam(String name, int color, boolean enabled) {
        this(name, color);
        this.enabled = enabled;
    }

    public int getColor() {
        return this.color;
    }

    public int getValue() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValue(int color) {
        this.color = color;
    }

    public int getRed() {
        return Color.red(this.color);
    }

    public int getGreen() {
        return Color.green(this.color);
    }

    public int getBlue() {
        return Color.blue(this.color);
    }

    public ColorParam copy() {
        return new ColorParam(this.name, this.color, this.enabled);
    }

    /**
     * Takes only the colour, and name and enabled stay as they were, unlike copy, which carries
     * all three.
     */
    public void copyFrom(ColorParam other) {
        this.color = other.color;
    }
}

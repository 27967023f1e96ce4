/*
 * Holds a colour as hue, saturation and lightness, of which only lightness can change after
 * construction.
 */
package alrotec.droste.effect.photoeditor.Utils;

/**
 * A colour as hue in degrees (0..360), saturation and lightness (0..1).
 */
public class HslColor {
    private float hue;
    private float saturation;
    private float lightness;

    /**
     * Arguments go in hue, saturation, lightness order, whereas HsbColor takes brightness before
     * saturation.
     */
    public HslColor(float hue, float saturation, float lightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }

    public float getHue() {
        return this.hue;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public float getLightness() {
        return this.lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
    }
}

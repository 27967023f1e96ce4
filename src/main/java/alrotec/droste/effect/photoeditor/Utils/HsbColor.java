package alrotec.droste.effect.photoeditor.Utils;

/**
 * A colour as hue in degrees (0..360), saturation and brightness (0..1). Values out of range are
 * kept as set; ColorConverter wraps the hue and clamps the others when converting.
 */
public class HsbColor {
    private float hue;
    private float saturation;
    private float brightness;

    /**
     * All components start at 0, Java's float default, which is black since brightness is 0.
     */
    public HsbColor() {
    }

    /**
     * Note the order: brightness comes before saturation.
     */
    public HsbColor(float hue, float brightness, float saturation) {
        // Fields are assigned by name, so only the parameter order differs from the field order.
        this.hue = hue;
        this.brightness = brightness;
        this.saturation = saturation;
    }

    public float getHue() {
        return this.hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getBrightness() {
        return this.brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}

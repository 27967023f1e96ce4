/*
 * Replaces each pixel's HSL lightness with one minus its value and writes the result back into the
 * given array in place. A pixel whose conversion throws is left unchanged.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class InvertLuminanceEffect extends BaseEffect {

    public InvertLuminanceEffect() {
        this.effectType = BaseEffect.EffectType.InvertLuminance;
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // A pixel whose conversion fails is left as it was
        for (int i = 0; i < pixels.length; i++) {
            try {
                int rgb = pixels[i];
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = (rgb) & 0xFF;
                HslColor hsl = ColorConverter.rgbToHsl(r, g, b);
                hsl.setLightness(1 - hsl.getLightness());
                // Alpha is taken from the original pixel, so transparency is kept.
                pixels[i] = ColorConverter.hslToColor(hsl, (rgb >> 24) & 0xFF);
            } catch (Exception e) {

            }
        }
        return null;
    }
}

/*
 * Shifts the alpha byte of every pixel in place by the Alpha setting (range -100 to 100, default
 * 0); a setting of zero leaves the array as it is.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class AlphaFilter extends BaseEffect {
    public AlphaFilter() {
        this.effectType = EffectType.Opacity;
        this.rangedParams[0] = new EffectParam("Alpha", "%", 0, -100, 100);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            int alpha = this.rangedParams[0].getValue();
            if (alpha != 0) {
                for (int i = 0; i < pixels.length; i++) {
                    // Keeps the low 24 colour bits, reads bits 24-31 as a 0-255 alpha, passes it
                    // through adjustChannel and writes the result back into the top byte.
                    pixels[i] = (pixels[i] & 0xffffff) | (adjustChannel((pixels[i] >> 24) & 0xff, alpha) << 24);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}

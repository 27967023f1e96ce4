/*
 * Solarizes each pixel by inverting every RGB channel whose value lies within Factor of 128,
 * leaving alpha untouched. The input array is changed in place and returned.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class SolarizeFilter extends BaseEffect {
    public SolarizeFilter() {
        this.effectType = EffectType.Solarize;
        this.rangedParams[0] = new EffectParam("Factor", 64, 0, 128);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            int factor = this.rangedParams[0].getValue();
            // With factor 64, values from 64 to 192 invert: r = 100 becomes 155, while r = 200
            // stays. Factor 128 inverts every value, and factor 0 changes only 128, which becomes
            // 127.
            for (int i = 0; i < pixels.length; i++) {
                int a = (pixels[i] >> 24) & 255;
                int r = (pixels[i] >> 16) & 255;
                int g = (pixels[i] >> 8) & 255;
                int b = pixels[i] & 255;
                if (r >= 128 - factor && r <= 128 + factor) {
                    r = 255 - r;
                }
                if (g >= 128 - factor && g <= 128 + factor) {
                    g = 255 - g;
                }
                if (b >= 128 - factor && b <= 128 + factor) {
                    b = 255 - b;
                }
                // Masking keeps each channel in its own byte before the channels are recombined.
                // An exception is swallowed, so the array comes back processed only up to that
                // point.
                pixels[i] = (((a << 24) & -16777216) | ((r << 16) & 16711680)) | (((g << 8) & 65280) | (b & 255));
            }
        } catch (Exception e) {
        }
        return pixels;
    }
}

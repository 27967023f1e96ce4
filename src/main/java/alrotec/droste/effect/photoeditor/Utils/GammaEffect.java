/*
 * Applies gamma correction by building a 256-entry lookup table once per call. Each pixel's red,
 * green and blue then pass through that table in place, while alpha is kept. A gamma of 100 stands
 * for 1.0 and makes processPixels return null instead of the array, so callers must treat null as
 * no change.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class GammaEffect extends BaseEffect {
    public static final int COLOR_LEVELS = 256;
    public static final int DEFAULT_AMOUNT = 20;
    public static final int FULL_PERCENT = 100;
    public static final int LARGE_LIMIT = 20000;
    public static final int MAX_PIXELS = 30000;
    public static final int MIN_BLOCK = 5;
    public static final int SCALE_FACTOR = 1000;

    public GammaEffect() {
        // The default gamma of 100 is the identity curve.
        setGamma(100);
    }

    public GammaEffect(int gamma) {
        setGamma(gamma);
    }

    private void setGamma(int gamma) {
        this.effectType = EffectType.GammaCorrection;
        this.rangedParams[0] = new EffectParam("Gamma", gamma, 10, 999);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            int value = this.rangedParams[0].getValue();
            if (value == FULL_PERCENT) {
                return null;
            }
            // Lookup table mapping each channel level to its gamma-corrected level.
            int[] table = new int[COLOR_LEVELS];
            // Gamma is stored as a percentage. Value 200 means 2.0 and exponent 0.5, so level 64
            // maps to (64/255)^0.5·255 + 0.5 ≈ 128.25, truncated to 128.
            double exponent = 1.0d / (value / 100.0d);
            for (int level = 0; level < COLOR_LEVELS; level++) {
                table[level] = Math.min(255, (int) ((Math.pow(level / 255.0d, exponent) * 255.0d) + 0.5d));
            }
            for (int index = 0; index < pixels.length; index++) {
                int pixel = pixels[index];
                int alphaRedGreen = ((table[(pixel >> 16) & 255] << 16) & 0xff0000) | (pixel & 0xff000000) | ((table[(pixel >> 8) & 255] << 8) & 0xff00);
                pixels[index] = (table[pixel & 255] & 255) | alphaRedGreen;
            }
        } catch (Exception e) {
        }
        return pixels;
    }
}

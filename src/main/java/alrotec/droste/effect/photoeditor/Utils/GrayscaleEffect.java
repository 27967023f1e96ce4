/*
 * Converts pixels toward Rec. 709 luma grayscale, fully or partly, and can invert them.
 * processPixels reads the Strength and Invert options and builds the three per-channel weight
 * tables. It then rewrites the pixel array in place, keeping each pixel's alpha.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Color;

public class GrayscaleEffect extends BaseEffect {
    public static final int TIMEOUT_MS = 30000;
    public static final int MS_PER_SECOND = 1000;
    public static final int SMALL_STEP = 5;
    public static final int DEFAULT_STEP = 20;
    public static final int MAX_PERCENT = 100;
    public static final int LONG_TIMEOUT_MS = 20000;
    /**
     * Table size covers the 0 to 255 range of an 8-bit channel.
     */
    public static final int COLOR_LEVELS = 256;

    public GrayscaleEffect() {
        this.effectType = EffectType.Grayscale;
        this.rangedParams[0] = new EffectParam("Strength", "%", MAX_PERCENT, 0, MAX_PERCENT);
        this.boolParams[0] = new BoolOption("Invert", false);
    }

    /**
     * Entry i holds channel value i times that channel's luma weight, so a pixel's luma takes
     * three lookups and two additions.
     */
    public static float[] blueWeights() {
        float[] blue = new float[COLOR_LEVELS];
        for (int i = 0; i < blue.length; i++) {
            blue[i] = ((float) i) * 0.0722f;
        }
        return blue;
    }

    /**
     * Computes the same weighted sum directly from one color and truncates it to an int.
     */
    public static int luminance(int rgb) {
        return (int) ((((float) Color.red(rgb)) * 0.2126f) + (((float) Color.green(rgb)) * 0.7152f) + (((float) Color.blue(rgb)) * 0.0722f));
    }

    public static float[] greenWeights() {
        float[] green = new float[COLOR_LEVELS];
        for (int i = 0; i < green.length; i++) {
            green[i] = ((float) i) * 0.7152f;
        }
        return green;
    }

    public static float[] redWeights() {
        float[] red = new float[COLOR_LEVELS];
        for (int i = 0; i < red.length; i++) {
            red[i] = ((float) i) * 0.2126f;
        }
        return red;
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            int strength = this.rangedParams[0].getValue();
            int oppositeStrength = MAX_PERCENT - strength;
            boolean invert = this.boolParams[0].checked;
            float[] redMap = redWeights();
            float[] greenMap = greenWeights();
            float[] blueMap = blueWeights();
            int i;
            // Below 100 percent, each channel becomes a percentage blend of itself and the luma.
            if (strength < MAX_PERCENT) {
                // Blend each channel with the luminance by the strength percentage
                for (i = 0; i < pixels.length; i++) {
                    int color = pixels[i];
                    int r = (color >> 16) & 0xFF;
                    int g = (color >> 8) & 0xFF;
                    int b = color & 0xFF;
                    // The luma is truncated before scaling. For example, at strength 60 the pixel
                    // (200, 100, 50) has luma 117, times 60 gives 7020, and red becomes (40 * 200
                    // + 7020) / 100 = 150, with green 110 and blue 90.
                    int brightness = ((int) ((redMap[r] + greenMap[g]) + blueMap[b])) * strength;
                    int nr = ((oppositeStrength * r) + brightness) / MAX_PERCENT;
                    int ng = ((oppositeStrength * g) + brightness) / MAX_PERCENT;
                    int nb = ((oppositeStrength * b) + brightness) / MAX_PERCENT;
                    if (invert) {
                        nr = 255 - nr;
                        ng = 255 - ng;
                        nb = 255 - nb;
                    }
                    // Alpha comes from the source. The weights sum to one, so each channel stays
                    // within 0 to 255 before masking.
                    pixels[i] = (-16777216 & color) | ((16711680 & (nr << 16)) | ((65280 & (ng << 8)) | (nb & 255)));
                }
            } else {
                // At full strength, all three channels take the luma directly and the blend
                // arithmetic is skipped.
                for (i = 0; i < pixels.length; i++) {
                    int color = pixels[i];
                    int r = (color >> 16) & 0xFF;
                    int g = (color >> 8) & 0xFF;
                    int b = color & 0xFF;
                    int brightness = (int) ((redMap[r] + greenMap[g]) + blueMap[b]);
                    if (invert) {
                        brightness = 255 - brightness;
                    }
                    pixels[i] = (-16777216 & color) | ((16711680 & (brightness << 16)) | ((65280 & (brightness << 8)) | (brightness & 255)));
                }
            }
        } catch (Exception exc) {
        }
        return null;
    }

    @Override
    public void randomizeAll(boolean option) {
        // Strength is drawn between 50 and 100, and inversion is turned off.
        randomizeRangedParamInRange(0, 50, MAX_PERCENT);
        this.boolParams[0].checked = false;
    }
}

/*
 * Turns each pixel into a foreground or background color, depending on whether its luminance is
 * below rangedParams[0]. Luminance is summed from GrayscaleEffect's red, green and blue weight
 * tables. Values up to 10 units above the threshold form a soft band instead of a hard edge. With
 * the transparent option set, only the foreground color is used and the other side becomes
 * transparent. The swap option exchanges the two sides. The input array is changed in place and
 * returned.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class ThresholdFilter extends BaseEffect {
    public ThresholdFilter() {
        this.effectType = EffectType.Threshold;
        this.rangedParams[0] = new ThresholdParameter();
        this.boolParams[0] = new BoolOption("Swap colors", Boolean.valueOf(false));
        this.boolParams[1] = new TransparentOption(false);
        this.extraIntParams[0] = new ColorParam("Foreground", 0xff000000);
        this.extraIntParams[1] = new BackgroundColor();
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            int i;
            int r;
            int br;
            int bg;
            int bb;
            int xy;
            // Slots used by this effect: rangedParams[0] is the threshold, boolParams[0] is swap,
            // boolParams[1] is transparent, extraIntParams[0] is the foreground and
            // extraIntParams[1] is the background.
            int threshold = this.rangedParams[0].getValue();
            boolean swap = this.boolParams[0].checked;
            boolean invert = this.boolParams[1].checked;
            float[] fr = GrayscaleEffect.redWeights();
            float[] fg = GrayscaleEffect.greenWeights();
            float[] fb = GrayscaleEffect.blueWeights();
            int fposr = this.extraIntParams[0].getRed();
            int fposg = this.extraIntParams[0].getGreen();
            int fposb = this.extraIntParams[0].getBlue();
            int fnegr = this.extraIntParams[1].getRed();
            int fnegg = this.extraIntParams[1].getGreen();
            int fnegb = this.extraIntParams[1].getBlue();
            // Colors are exchanged only in opaque mode; in transparent mode swap instead changes
            // which side of the threshold turns transparent.
            if (swap && !invert) {
                int tg = fposg;
                fposg = fnegg;
                fnegg = tg;
                int tr = fposr;
                fposr = fnegr;
                fnegr = tr;
                int tb = fposb;
                fposb = fnegb;
                fnegb = tb;
            }
            if (invert) {
                for (i = 0; i < pixels.length; i++) {
                    xy = pixels[i];
                    r = (int) ((fr[(xy >> 16) & 255] + fg[(xy >> 8) & 255]) + fb[xy & 255]);
                    if (swap) {
                        // Swapped transparent mode: pixels below the threshold become fully
                        // transparent. Above it, the foreground alpha ramps up: r = threshold+4
                        // gives alpha 4*255/10 = 102. Beyond 10 units the pixel's original alpha
                        // is kept.
                        if (r < threshold) {
                            pixels[i] = 0;
                        } else {
                            int tpar = r - threshold;
                            if (tpar <= 10) {
                                pixels[i] = (((tpar * 255) / 10) << 24) & 0xff000000;
                                pixels[i] = pixels[i] | ((fposr << 16) & 0xff0000);
                                pixels[i] = pixels[i] | ((fposg << 8) & 65280);
                                pixels[i] = pixels[i] | (fposb & 255);
                            } else {
                                pixels[i] = (xy & 0xff000000) | ((fposr << 16) & 0xff0000);
                                pixels[i] = pixels[i] | ((fposg << 8) & 65280);
                                pixels[i] = pixels[i] | (fposb & 255);
                            }
                        }
                    } else if (r < threshold) {
                        pixels[i] = (xy & 0xff000000) | ((fposr << 16) & 0xff0000);
                        pixels[i] = pixels[i] | ((fposg << 8) & 65280);
                        pixels[i] = pixels[i] | (fposb & 255);
                    } else {
                        int ttr = r - threshold;
                        if (ttr <= 10) {
                            pixels[i] = (((255 - ((ttr * 255) / 10)) << 24) & 0xff000000) | ((fposr << 16) & 0xff0000);
                            pixels[i] = pixels[i] | ((fposg << 8) & 65280);
                            pixels[i] = pixels[i] | (fposb & 255);
                        } else {
                            pixels[i] = 0;
                        }
                    }
                }
            } else {
                // Opaque mode always keeps each pixel's original alpha bits and replaces only RGB.
                for (i = 0; i < pixels.length; i++) {
                    xy = pixels[i];
                    float lum = (fr[(xy >> 16) & 255] + fg[(xy >> 8) & 255]) + fb[xy & 255];
                    if (lum < threshold) {
                        pixels[i] = (xy & 0xff000000) | ((fposr << 16) & 0xff0000) | ((fposg << 8) & 65280) | (fposb & 255);
                    } else {
                        float over = lum - threshold;
                        if (over <= 10.0f) {
                            // blend from foreground to background within 10 units above the threshold
                            float rest = 10.0f - over;
                            // Worked case: over = 2.5 gives rest = 7.5, so each channel is 25%
                            // background and 75% foreground, truncated to an int.
                            br = (int) ((fnegr * over + fposr * rest) / 10.0f);
                            bg = (int) ((fnegg * over + fposg * rest) / 10.0f);
                            bb = (int) ((rest * fposb + fnegb * over) / 10.0f);
                            pixels[i] = ((br << 16) & 0xff0000) | (xy & 0xff000000) | ((bg << 8) & 65280) | (bb & 255);
                        } else {
                            pixels[i] = (xy & 0xff000000) | ((fnegr << 16) & 0xff0000) | ((fnegg << 8) & 65280) | (fnegb & 255);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception ends the loop early, and the array comes back with only the pixels
        // processed so far changed.
        return pixels;
    }

    @Override
    public void randomizeAll(boolean option) {
        this.boolParams[0].checked = false;
        this.extraIntParams[0].setColor(ColorUtils.randomColor(this.random));
        this.extraIntParams[1].setColor(ColorUtils.randomColor(this.random));
    }

    /**
     * Builds the default filter first, then overrides only the threshold.
     */
    public ThresholdFilter(int threshold) {
        this();
        this.rangedParams[0].setValue(threshold);
    }
}

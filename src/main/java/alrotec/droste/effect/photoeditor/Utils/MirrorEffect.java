/*
 * Mirrors one side of the image onto the other. The part before a split at X percent of the width,
 * or of the height when Vertical is set, is copied and reflected, so the output is twice that
 * part's length and its size changes with X. If either output dimension would exceed the device
 * cache size, the work is done on a half-size scaled copy. Any exception, including one from null
 * input, returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class MirrorEffect extends BaseEffect {

    public MirrorEffect() {
        this.effectType = EffectType.Mirror;
        this.rangedParams[0] = new EffectParam("X", "%", 50, 0, 100);
        this.boolParams[0] = new BoolOption("Vertical", Boolean.FALSE);
    }

    @Override
    public Bitmap applyEffect(Bitmap input) {
        int h;
        int w;
        Bitmap scaled = null;
        try {
            int w2 = input.getWidth();
            int h2 = input.getHeight();
            int x = this.rangedParams[0].getValue();
            boolean doVertical = this.boolParams[0].checked;
            // l is the split in pixels. Width 800 at X 50 gives 400 and an 800-wide output; at X
            // 75 it gives 600 and a 1200-wide output.
            int l = ((doVertical ? h2 : w2) * x) / 100;
            if (doVertical) {
                h = l * 2;
                w = w2;
            } else {
                w = l * 2;
                h = h2;
            }
            int max = DeviceLimits.getFullCacheSize();
            // Work on a half-size copy when the mirrored output would exceed the size limit
            if (w > max || h > max) {
                w2 /= 2;
                h2 /= 2;
                scaled = Bitmap.createScaledBitmap(input, w2, h2, true);
                // The split is recomputed against the halved dimensions so the output size matches
                // the scaled pixels.
                l = ((doVertical ? h2 : w2) * x) / 100;
                if (doVertical) {
                    h = l * 2;
                    w = w2;
                } else {
                    w = l * 2;
                    h = h2;
                }
            }
            int[] inPixels = new int[(w2 * h2)];
            if (scaled == null) {
                input.getPixels(inPixels, 0, w2, 0, 0, w2, h2);
            } else {
                scaled.getPixels(inPixels, 0, w2, 0, 0, w2, h2);
            }
            // The pixels are already copied into inPixels, so the scaled bitmap can be released
            // before the mirror loops run.
            if (scaled != null) {
                scaled.recycle();
            }
            int[] outPixels = new int[(w * h)];
            if (doVertical) {
                // Row j is written at row j and at row h-1-j, so the top l rows are reflected
                // downward.
                for (int j = 0; j < l; j++) {
                    for (int k = 0; k < w2; k++) {
                        int px = inPixels[(j * w2) + k];
                        outPixels[(j * w) + k] = px;
                        outPixels[(((h - 1) - j) * w) + k] = px;
                    }
                }
            } else {
                for (int y = 0; y < h2; y++) {
                    for (int column = 0; column < l; column++) {
                        int pixel = inPixels[(y * w2) + column];
                        outPixels[(y * w) + column] = pixel;
                        // Each source pixel left of the split is written at its column and at its
                        // mirror from the right edge.
                        outPixels[(((y * w) + w) - 1) - column] = pixel;
                    }
                }
            }
            return Bitmap.createBitmap(outPixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        // X is randomized between 40 and 80 percent.
        randomizeRangedParamInRange(0, 40, 80);
    }
}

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
        Bitmap b2 = null;
        try {
            int w2 = input.getWidth();
            int h2 = input.getHeight();
            int x = this.rangedParams[0].getValue();
            boolean doVertical = this.boolParams[0].checked;
            // l is the split position in pixels, taken as x percent of the mirrored axis. The
            // output is twice l along that axis: with width 1000 and x 50, l is 500 and the output
            // is 1000 wide.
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
                // The input is halved and l is recomputed from the halved size. The output is then
                // half-scale rather than oversized.
                w2 /= 2;
                h2 /= 2;
                b2 = Bitmap.createScaledBitmap(input, w2, h2, true);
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
            if (b2 == null) {
                input.getPixels(inPixels, 0, w2, 0, 0, w2, h2);
            } else {
                b2.getPixels(inPixels, 0, w2, 0, 0, w2, h2);
            }
            if (b2 != null) {
                // Only the scaled copy is recycled; the caller's input is left alone.
                b2.recycle();
            }
            int[] outPixels = new int[(w * h)];
            if (doVertical) {
                for (int j = 0; j < l; j++) {
                    for (int k = 0; k < w2; k++) {
                        int px = inPixels[(j * w2) + k];
                        outPixels[(j * w) + k] = px;
                        // Each of the first l source rows is written both at the top and at its
                        // mirror from the bottom, so output rows past 2l are never touched.
                        outPixels[(((h - 1) - j) * w) + k] = px;
                    }
                }
            } else {
                for (int y = 0; y < h2; y++) {
                    for (int px2 = 0; px2 < l; px2++) {
                        int k2 = inPixels[(y * w2) + px2];
                        outPixels[(y * w) + px2] = k2;
                        // Each source pixel left of the split is written at column px2 and at its
                        // mirror from the right edge.
                        outPixels[(((y * w) + w) - 1) - px2] = k2;
                    }
                }
            }
            return Bitmap.createBitmap(outPixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean amount) {
        super.randomizeAll(amount);
        randomizeRangedParamInRange(0, 40, 80);
    }
}

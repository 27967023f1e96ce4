/*
 * Warps the image radially into a new array. For each output pixel it keeps the polar angle around
 * the image center but samples the source at a radius of Factor times the square root of
 * MathHelper.hypot(dx, dy). Any exception returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Point;

public class TimeWarpFilter extends BaseEffect {
    public TimeWarpFilter() {
        this.effectType = EffectType.TimeWarp;
        this.rangedParams[0] = new EffectParam("Factor", "BuildConfig.FLAVOR", 25, 0, 100);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            int[] results = new int[(width * height)];
            int factor = this.rangedParams[0].getValue();
            Point center = new Point();
            center.x = width / 2;
            center.y = height / 2;
            // Iterates column by column, but the index (y * width) + x still addresses a row-major
            // array.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    int dx = x - center.x;
                    int dy = y - center.y;
                    double angle = Math.atan2((double) dy, (double) dx);
                    // If MathHelper.hypot returns 16 and factor is 25, the radius is 25 * 4 = 100,
                    // so the sample lies 100 px out along the same direction.
                    double radius = ((double) factor) * Math.sqrt(MathHelper.hypot(dx, dy));
                    float sx = (float) (((double) center.x) + (Math.cos(angle) * radius));
                    // Each axis is checked separately. A coordinate outside the image falls back
                    // to 0, the left or top edge, and is not clamped to the nearest edge.
                    if (sx < 0.0f || sx >= ((float) width)) {
                        sx = 0.0f;
                    }
                    float sy = (float) (((double) center.y) + (Math.sin(angle) * radius));
                    if (sy < 0.0f || sy >= ((float) height)) {
                        sy = 0.0f;
                    }
                    results[(y * width) + x] = bilinearSample(pixels, width, height, sx, sy, pixels[(y * width) + x]);
                }
            }
            return results;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        randomizeRangedParamInRange(0, 10, 50);
    }
}

/*
 * Swirls the image around its center. Each pixel within the inscribed circle (plus one pixel) is
 * resampled from five subpixel points rotated back by an angle that grows toward the center, and
 * the samples are averaged. Pixels outside the circle are copied unchanged. The twist strength is
 * the signed square of rangedParams[0]. The result is a new ARGB_8888 bitmap, or null if anything
 * throws.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class TwistFilter extends BaseEffect {
    public TwistFilter() {
        this.effectType = EffectType.Twist;
        this.rangedParams[0] = new AngleParameter(20, -100, 100);
    }

    @Override
    public Bitmap applyEffect(Bitmap sourceBitmap) {
        try {
            int w = sourceBitmap.getWidth();
            int h = sourceBitmap.getHeight();
            float centerX = ((float) w) / 2.0f;
            float centerY = ((float) h) / 2.0f;
            float radius = Math.min(centerX, centerY);
            // Squares the value but keeps its sign: 20 gives 400 and −20 gives −400.
            float power = this.rangedParams[0].getValue() * this.rangedParams[0].getValue() * Math.signum((float) this.rangedParams[0].getValue());
            PointF[] subPixelOffsets = new PointF[5];
            // Offsets are x = 2s/5 and y = s/5, minus the integer part of y, which is 0 since y <
            // 1. This gives (0,0), (0.4,0.2), (0.8,0.4), (1.2,0.6) and (1.6,0.8).
            for (int sample = 0; sample < 5; sample++) {
                PointF delta = new PointF(((float) (sample * 2)) / ((float) 5), ((float) sample) / ((float) 5));
                delta.x -= (float) ((int) delta.y);
                subPixelOffsets[sample] = delta;
            }
            int[] srcPixels = new int[(w * h)];
            int[] destPixels = new int[(w * h)];
            sourceBitmap.getPixels(srcPixels, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                float dy = 0.0f;
                for (int x = 0; x < w; x++) {
                    float dx = ((float) x) - centerX;
                    dy = ((float) y) - centerY;
                    int index = (y * w) + x;
                    int originalColor = srcPixels[index];
                    // Pixels farther than radius+1 from the center keep their color.
                    if ((dx * dx) + (dy * dy) > (radius + 1.0f) * (radius + 1.0f)) {
                        destPixels[index] = originalColor;
                    } else {
                        int redDest = 0;
                        int greenDest = 0;
                        int blueDest = 0;
                        int alphaDest = 0;
                        int count = 0;
                        for (int sample = 0; sample < 5; sample++) {
                            float px = subPixelOffsets[sample].x + dx;
                            float py = subPixelOffsets[sample].y + dy;
                            double distance = MathHelper.hypot(px, py);
                            double sampleAngle = Math.atan2((double) py, (double) px);
                            // The ratio is 1 at the center and clamped to 0 at the radius and
                            // beyond, and the rotation is power·ratio³/100 radians. With power
                            // 400, half the radius gives 400·0.125/100 = 0.5 rad, and the center
                            // gives 4 rad.
                            double distanceRatio = 1.0d - (distance / ((double) radius));
                            if (distanceRatio < 0.0d) {
                                distanceRatio = 0.0d;
                            }
                            double adjustedAngle = sampleAngle + (((((double) power) * (distanceRatio * (distanceRatio * distanceRatio))) / 100.0d) * 1.0d);
                            int sourceX = (int) (((float) (Math.cos(adjustedAngle) * distance)) + centerX);
                            int sourceY = (int) (((float) (Math.sin(adjustedAngle) * distance)) + centerY);
                            // Only samples landing below w and h are averaged; if none do, the
                            // original pixel is kept.
                            if (sourceX < w && sourceY < h) {
                                int sourcePixel = srcPixels[(sourceY * w) + sourceX];
                                alphaDest += (sourcePixel >> 24) & 255;
                                redDest += (sourcePixel >> 16) & 255;
                                greenDest += (sourcePixel >> 8) & 255;
                                blueDest += sourcePixel & 255;
                                count++;
                            }
                        }
                        if (count == 0) {
                            destPixels[index] = originalColor;
                        } else {
                            // Each channel is the integer mean over the counted samples, masked
                            // back into its ARGB byte.
                            destPixels[index] = ((blueDest / count) & 255) | ((((greenDest / count) << 8) & 65280) | ((((redDest / count) << 16) & 0xff0000) | (((alphaDest / count) << 24) & 0xff000000)));
                        }
                    }
                }
            }
            return Bitmap.createBitmap(destPixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // Random twist is limited to −50..50, half the parameter's −100..100 range.
        randomizeRangedParamInRange(0, -50, 50);
    }

    /**
     * Builds the defaults, then overrides the twist value.
     */
    public TwistFilter(int angle) {
        this();
        this.rangedParams[0].setValue(angle);
    }
}

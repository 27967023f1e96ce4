/*
 * Blurs a bitmap along a straight line at a chosen angle: each output pixel averages up to 2 ×
 * radius + 1 source pixels spaced along that line and keeps its own alpha. The angle comes from
 * rangedParams 0 and the radius from rangedParams 1. A radius of zero returns a copy, and any
 * exception returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class MotionBlurEffect extends BaseEffect {
    public MotionBlurEffect() {
        this.effectType = BaseEffect.EffectType.MotionBlur;
        this.rangedParams[0] = new AngleParameter(0, 0, 180);
        this.rangedParams[1] = new EffectParam("Radius", "px", 10, 0, 100);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            int angle = this.rangedParams[0].getValue();
            int radius = this.rangedParams[1].getValue();
            if (radius == 0) {
                return BitmapUtils.copy(src);
            }
            int w = src.getWidth();
            int h = src.getHeight();
            int[] source = new int[(w * h)];
            int[] result = new int[(w * h)];
            src.getPixels(source, 0, w, 0, 0, w, h);
            // Example: angle 0 gives π, so cos is -1, sin is near 0 and the line runs
            // horizontally; angle 90 gives π/2 and a vertical line.
            double radians = ((double) (180 - angle)) / 180.0d * Math.PI;
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int pixelsCount = 0;
                    int valB = 0;
                    int valR = 0;
                    int valG = 0;
                    // Average the pixels lying on the blur line through this pixel
                    for (int k = -radius; k < radius + 1; k++) {
                        // Offsets are truncated toward zero, and samples that fall outside the
                        // image are skipped, so edge pixels average fewer values. With radius 10,
                        // an interior pixel averages 21.
                        int xi = ((int) (((double) k) * cos)) + x;
                        int yi = ((int) (((double) k) * sin)) + y;
                        if (xi >= 0 && xi < w && yi >= 0 && yi < h) {
                            int c = source[(yi * w) + xi];
                            valR += (c >> 16) & 0xff;
                            valG += (c >> 8) & 0xff;
                            valB += c & 0xff;
                            pixelsCount++;
                        }
                    }
                    if (pixelsCount == 0) {
                        result[(y * w) + x] = source[(y * w) + x];
                    } else {
                        // Red, green and blue are the integer means of the counted samples, while
                        // alpha is copied from the source pixel.
                        result[(y * w) + x] = ((valB / pixelsCount) & 0xff)
                                | ((valR / pixelsCount) << 16 & 0xff0000
                                | 0xff000000 & ((source[(y * w) + x] >> 24) & 0xff) << 24
                                | (valG / pixelsCount) << 8 & 0xff00);
                    }
                }
            }
            return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}

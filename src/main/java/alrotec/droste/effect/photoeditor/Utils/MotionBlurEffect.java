package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class MotionBlurEffect extends BaseEffect {
    public MotionBlurEffect() {
        this.effectType = BaseEffect.EffectType.MotionBlur;
        // Angle runs from 0 to 180 degrees. Radius runs from 0 to 100 pixels, default 10.
        this.rangedParams[0] = new AngleParameter(0, 0, 180);
        this.rangedParams[1] = new EffectParam("Radius", "px", 10, 0, 100);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            int angle = this.rangedParams[0].getValue();
            int radius = this.rangedParams[1].getValue();
            // Radius 0 returns a copy rather than src itself.
            if (radius == 0) {
                return BitmapUtils.copy(src);
            }
            int w = src.getWidth();
            int h = src.getHeight();
            int[] pixels_in = new int[(w * h)];
            int[] pixels_out = new int[(w * h)];
            src.getPixels(pixels_in, 0, w, 0, 0, w, h);
            // Flips the angle before converting to radians: angle 0 gives pi, and angle 90 gives
            // pi/2, a vertical blur.
            double angle_rad = ((double) (180 - angle)) / 180.0d * 3.141592653589793d;
            double cos_a = Math.cos(angle_rad);
            double sin_a = Math.sin(angle_rad);

            // x walks rows and y walks columns, so pixels are indexed as row * w + column.
            for (int x = 0; x < h; x++) {
                for (int y = 0; y < w; y++) {
                    int pixelsCount = 0;
                    int valB = 0;
                    int valR = 0;
                    int valG = 0;
                    // Average the pixels lying on the blur line through this pixel
                    for (int k = -radius; k < radius + 1; k++) {
                        // Samples 2 * radius + 1 points, e.g. 21 for radius 10. The int cast
                        // truncates toward zero, and points outside the image are skipped.
                        int xi = ((int) (((double) k) * cos_a)) + y;
                        int yi = ((int) (((double) k) * sin_a)) + x;
                        if (xi >= 0 && xi < w && yi >= 0 && yi < h) {
                            int c = pixels_in[(yi * w) + xi];
                            valR += (c >> 16) & 0xff;
                            valG += (c >> 8) & 0xff;
                            valB += c & 0xff;
                            pixelsCount++;
                        }
                    }
                    if (pixelsCount == 0) {
                        pixels_out[(x * w) + y] = pixels_in[(x * w) + y];
                    } else {
                        // Channels are averaged with integer division; alpha is taken unchanged
                        // from the source pixel.
                        pixels_out[(x * w) + y] = ((valB / pixelsCount) & 0xff)
                                | ((valR / pixelsCount) << 16 & 0xff0000
                                | 0xff000000 & ((pixels_in[(x * w) + y] >> 24) & 0xff) << 24
                                | (valG / pixelsCount) << 8 & 0xff00);
                    }
                }
            }
            return Bitmap.createBitmap(pixels_out, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // Exceptions return null, so callers must handle a null bitmap.
            return null;
        }
    }
}

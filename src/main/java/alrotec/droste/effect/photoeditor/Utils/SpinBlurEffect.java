package alrotec.droste.effect.photoeditor.Utils;

/**
 * A rotational blur about the centre: each pixel becomes the average of the image along an arc
 * of Angle degrees through it. The centre stays sharp and the blur grows towards the corners.
 */
public class SpinBlurEffect extends BaseEffect {
    public SpinBlurEffect() {
        this.effectType = EffectType.SpinBlur;
        this.rangedParams[0] = new AngleParameter(10, 0, 90);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        double angle = Math.toRadians(this.rangedParams[0].getValue());
        // At 0 degrees no arc is sampled and null is returned.
        if (angle == 0.0d) {
            return null;
        }
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        // About one sample per pixel of the longest arc, at most 32; shorter arcs repeat samples.
        int samples = MathHelper.clampInt((int) (angle * MathHelper.hypot(cx, cy)), 2, 32);
        float[] cos = new float[samples];
        float[] sin = new float[samples];
        for (int k = 0; k < samples; k++) {
            // The angles run evenly from minus half the angle to plus half, so the arc is centred
            // on the pixel.
            double a = angle * ((double) k / (samples - 1) - 0.5d);
            cos[k] = (float) Math.cos(a);
            sin[k] = (float) Math.sin(a);
        }
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            float dy = y - cy;
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                int r = 0;
                int g = 0;
                int b = 0;
                int count = 0;
                for (int k = 0; k < samples; k++) {
                    // The pixel's offset is turned about the centre. The cast truncates towards
                    // zero.
                    int sx = (int) (cx + dx * cos[k] - dy * sin[k]);
                    int sy = (int) (cy + dx * sin[k] + dy * cos[k]);
                    if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                        int v = pixels[sy * width + sx];
                        r += (v >> 16) & 255;
                        g += (v >> 8) & 255;
                        b += v & 255;
                        count++;
                    }
                }
                int i = y * width + x;
                // Samples outside the image are skipped; with none inside, the pixel is kept. Alpha is kept.
                result[i] = count == 0 ? pixels[i] : (pixels[i] & 0xff000000) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        return result;
    }
}

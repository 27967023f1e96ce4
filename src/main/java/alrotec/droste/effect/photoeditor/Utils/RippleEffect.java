/*
 * Warps an image with a sine ripple measured from its centre and writes the result into a new
 * pixel array, leaving the input untouched. Each output pixel computes a scaled source position
 * and fills itself by bilinear sampling, with its own input pixel passed as the fallback value.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class RippleEffect extends BaseEffect {
    public RippleEffect() {
        this.effectType = EffectType.Ripple;
        this.rangedParams[0] = new EffectParam("Amplitude", "BuildConfig.FLAVOR", 50, 1, 200);
    }

    @Override
    public int[] processPixels(int[] input, int width, int height) {
        try {
            int[] output = new int[(width * height)];
            float cx = ((float) width) / 2.0f;
            float cy = ((float) height) / 2.0f;
            // Amplitude 1..200 divided by 10 gives a radius of 0.1..20; the default 50 gives 5.
            float radius = ((float) this.rangedParams[0].getValue()) / 10.0f;
            for (int y = 0; y < height; y++) {
                float dy = ((float) y) - cy;
                for (int x = 0; x < width; x++) {
                    float dx = ((float) x) - cx;
                    float d = MathHelper.hypot(dx, dy) + 1.0f;
                    if (d < radius) {
                        d = radius;
                    }
                    // Since d is at least radius, c is the absolute value of 1 +
                    // radius*sin(d/radius)/d, capped at 1. Pixels therefore shift only where the
                    // sine is negative: with radius 5 and d about 23.56 the sine is -1 and c is
                    // about 0.79.
                    float c = Math.min(1.0f, Math.abs(((float) (((double) d) + (((double) radius) * Math.sin(d / radius)))) / d));
                    float sx = ((float) x) * c;
                    float sy = ((float) y) * c;
                    if (sx < 0.0f || sx >= ((float) width)) {
                        sx = (float) x;
                    }
                    if (sy < 0.0f || sy >= ((float) height)) {
                        sy = (float) y;
                    }
                    output[(y * width) + x] = bilinearSample(input, width, height, sx, sy, input[(y * width) + x]);
                }
            }
            return output;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Gradients through the colour stops. RadialGradient fills from stops[0] at the centre to the
 * last stop at the corners, MCGradientColorize maps each pixel's luminance onto the stops (dark to
 * the first, light to the last, alpha kept), and every other type fills from the first stop at the
 * top to the last at the bottom. The multi-colour types have four stops, the others two. The
 * stops are also the effect's colour settings.
 */
public class GradientEffect extends BaseEffect {
    /**
     * Two stops, unless the constructor replaces the array with four.
     */
    public ColorParam[] stops = new ColorParam[2];

    public GradientEffect(EffectType effectType) {
        this.effectType = effectType;
        if (effectType == EffectType.MCGradient || effectType == EffectType.MCGradientColorize) {
            this.stops = new ColorParam[]{new ColorParam("Color1", 0xff000080), new ColorParam("Color2", 0xffc80050),
                    new ColorParam("Color3", 0xffff9600), new ColorParam("Color4", 0xffffffa0)};
        } else {
            this.stops[0] = new ColorParam("Color1", 0xff000000);
            this.stops[1] = new ColorParam("Color2", 0xffffffff);
        }
        // Copies references, so each stop is the same object as its colour setting, and a change
        // through either is seen by both.
        System.arraycopy(this.stops, 0, this.extraIntParams, 0, this.stops.length);
    }

    /**
     * 256 colours spread evenly over the stops, linearly mixed between neighbours.
     */
    private int[] colorTable() {
        int[] table = new int[256];
        int segments = this.stops.length - 1;
        for (int t = 0; t < 256; t++) {
            int pos = t * segments;
            // Capped at the last segment, so t 255 lands at the end of it with f 255, not past the
            // last stop. For example, with 3 segments, pos 765 gives k 2 and f 255.
            int k = Math.min(segments - 1, pos / 255);
            int f = pos - k * 255;
            int c0 = this.stops[k].getColor();
            int c1 = this.stops[k + 1].getColor();
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int a = (c0 >>> shift) & 0xFF;
                int b = (c1 >>> shift) & 0xFF;
                // For example, with 2 stops and t 128, k is 0 and f is 128, so a channel going
                // from 0 to 255 gives 128.
                color |= (a + (b - a) * f / 255) << shift;
            }
            table[t] = color;
        }
        return table;
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int[] table = colorTable();
        float cx = (width - 1) / 2.0f;
        float cy = (height - 1) / 2.0f;
        // At least 1, so a 1x1 image, where the corner distance is 0, does not divide by zero.
        float corner = Math.max(1.0f, MathHelper.hypot(cx, cy));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                if (this.effectType == EffectType.MCGradientColorize) {
                    // The luminance is an int of at most 255, so it indexes the table directly.
                    pixels[i] = (pixels[i] & 0xFF000000) | (table[GrayscaleEffect.luminance(pixels[i])] & 0x00FFFFFF);
                } else if (this.effectType == EffectType.RadialGradient) {
                    // Distance over the corner distance, capped at 1, picks entry 0 at the centre
                    // and up to 255 at the corners.
                    pixels[i] = table[(int) (255 * Math.min(1.0f, MathHelper.hypot(x - cx, y - cy) / corner))];
                } else {
                    // A single-row image uses only the first entry. Otherwise row 0 takes entry 0
                    // and the bottom row takes entry 255.
                    pixels[i] = table[height > 1 ? 255 * y / (height - 1) : 0];
                }
            }
        }
        return pixels;
    }
}

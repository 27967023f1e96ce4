package alrotec.droste.effect.photoeditor.Utils;

/**
 * Inversion in a circle about the centre: the pixel at distance r shows the photo at distance
 * R²/r in the same direction, sampled bilinearly, so inside and outside of the circle change
 * places. R is a percentage of half the shorter side; points that fall beyond the image are
 * mirrored back into it.
 */
public class PolarInversionEffect extends BaseEffect {
    public PolarInversionEffect() {
        this.effectType = EffectType.PolarInversion;
        this.rangedParams[0] = new EffectParam("Radius", "%", 50, 1, 200);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int[] out = new int[width * height];
        // The centre lies on pixel centres, so width 5 gives 2.0 and width 4 gives 1.5.
        float cx = (width - 1) / 2.0f;
        float cy = (height - 1) / 2.0f;
        // A Radius of 100% reaches the nearer edge, and 200% reaches twice as far.
        float radius = Math.min(cx, cy) * this.rangedParams[0].getValue() / 100.0f;
        float radiusSq = radius * radius;
        for (int y = 0; y < height; y++) {
            float dy = y - cy;
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                int index = y * width + x;
                float distSq = dx * dx + dy * dy;
                // The centre would map to infinity, so a pixel within 0.01 pixels of it keeps its
                // own colour.
                if (distSq < 1.0E-4f) {
                    out[index] = pixels[index];
                    continue;
                }
                // With R = 100, a pixel at distance 50 samples distance 200, and one at 200
                // samples 50.
                float factor = radiusSq / distSq;
                out[index] = bilinearSample(pixels, width, height, mirror(cx + dx * factor, width), mirror(cy + dy * factor, height), pixels[index]);
            }
        }
        return out;
    }

    // Folds a coordinate into 0..size-1 as if the image were tiled with mirrored copies
    private static float mirror(float value, int size) {
        // For size 5 the period is 8, so 6 folds to 2 and -1 folds to 1.
        float period = 2.0f * (size - 1);
        // A side of 1 pixel gives a period of 0. Everything maps to 0 here, which avoids a NaN
        // from % 0.
        if (period <= 0.0f) {
            return 0.0f;
        }
        float folded = value % period;
        if (folded < 0.0f) {
            folded += period;
        }
        return folded > size - 1 ? period - folded : folded;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Glass blocks: the image is cut into square tiles (Size, a percentage of the shorter side) and
 * each tile acts as a lens that magnifies its middle and squeezes its edges, by Strength.
 */
public class GlassEffect extends BaseEffect {
    public GlassEffect() {
        this.effectType = EffectType.Glass;
        this.rangedParams[0] = new EffectParam("Size", "%", 10, 2, 50);
        this.rangedParams[1] = new EffectParam("Strength", "%", 50, 0, 90);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // At least 2 pixels. For example, a 1080-pixel shorter side with Size 10 gives 108-pixel
        // tiles.
        int tile = Math.max(2, Math.min(width, height) * this.rangedParams[0].getValue() / 100);
        float strength = this.rangedParams[1].getValue() / 100.0f;
        // The lens works on each axis alone, so the source column and row are found once each.
        float[] sourceX = lens(width, tile, strength);
        float[] sourceY = lens(height, tile, strength);
        // A new array is written because sampling reads neighbouring pixels from the input, so the
        // input must stay unchanged.
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                out[index] = bilinearSample(pixels, width, height, sourceX[x], sourceY[y], pixels[index]);
            }
        }
        return out;
    }

    // An offset u (-1..1 from the tile's centre) takes the pixel at u·(1 - s + s·u²): the same at
    // the centre and at the edges, nearer the centre in between.
    private static float[] lens(int length, int tile, float strength) {
        float[] source = new float[length];
        float half = tile / 2.0f;
        for (int i = 0; i < length; i++) {
            // The centre of the tile holding i. For example, with tile 10, i 23 gives 20 + 4.5 =
            // 24.5.
            float centre = (i / tile) * tile + (tile - 1) / 2.0f;
            float u = (i - centre) / half;
            // Strength 0 maps every i to itself. With strength 0.5 at u 0.5, the sample comes from
            // 0.5*0.625 = 0.3125 of the half tile.
            source[i] = centre + u * (1.0f - strength + strength * u * u) * half;
        }
        return source;
    }
}

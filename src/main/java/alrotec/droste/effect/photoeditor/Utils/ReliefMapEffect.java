package alrotec.droste.effect.photoeditor.Utils;

/**
 * Treats the luminance as a height map lit from the top left, as an emboss does, and adds that
 * shading to the original colours: slopes facing the light brighten, slopes facing away darken and
 * flat areas keep their colour. Depth scales the shading. Alpha is kept.
 */
public class ReliefMapEffect extends BaseEffect {
    public ReliefMapEffect() {
        this.effectType = EffectType.ReliefMap;
        this.rangedParams[0] = new EffectParam("Depth", 100, 0, 300);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int depth = this.rangedParams[0].getValue();
        // Heights are computed once, since each one is read by up to six neighbours.
        int[] heights = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            heights[i] = GrayscaleEffect.luminance(pixels[i]);
        }
        // A separate output array means every slope reads the unshaded image.
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            // Edge rows and columns reuse their own row or column as the missing neighbour.
            int up = Math.max(0, y - 1) * width;
            int down = Math.min(height - 1, y + 1) * width;
            for (int x = 0; x < width; x++) {
                int left = Math.max(0, x - 1);
                int right = Math.min(width - 1, x + 1);
                // The height difference across the pixel along the light direction, as an emboss
                // kernel takes it: positive when the top-left neighbours are higher.
                int slope = heights[up + left] + heights[up + x] + heights[y * width + left]
                        - heights[down + right] - heights[down + x] - heights[y * width + right];
                // Depth 100 uses the slope as it is, 0 leaves the image unchanged, and 300 triples
                // it. The slope ranges from -765 to 765.
                int shade = slope * depth / 100;
                int p = pixels[y * width + x];
                // The same shade is subtracted from every channel and the result is clamped to 0
                // to 255. For example, slope 30 at Depth 200 takes 60 off each channel.
                out[y * width + x] = (p & 0xFF000000) | (MathHelper.clampToByte(((p >> 16) & 0xFF) - shade) << 16)
                        | (MathHelper.clampToByte(((p >> 8) & 0xFF) - shade) << 8) | MathHelper.clampToByte((p & 0xFF) - shade);
            }
        }
        return out;
    }
}

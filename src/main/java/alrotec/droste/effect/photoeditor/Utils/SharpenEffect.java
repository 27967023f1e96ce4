package alrotec.droste.effect.photoeditor.Utils;

/**
 * Sharpens with a 3x3 kernel: each channel gains Amount percent of its difference from its four
 * neighbours (at 100, the kernel 0 -1 0 / -1 5 -1 / 0 -1 0). Alpha is kept.
 */
public class SharpenEffect extends BaseEffect {
    public SharpenEffect() {
        this.effectType = EffectType.Sharpen;
        this.rangedParams[0] = new EffectParam("Amount", "%", 100, 1, 300);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int amount = this.rangedParams[0].getValue();
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                // Edge pixels use themselves in place of the missing neighbours.
                int up = pixels[y > 0 ? i - width : i];
                int down = pixels[y < height - 1 ? i + width : i];
                int left = pixels[x > 0 ? i - 1 : i];
                int right = pixels[x < width - 1 ? i + 1 : i];
                int v = pixels[i];
                // Alpha is copied as is; the colour channels are ORed in below.
                result[i] = v & 0xff000000;
                // The shifts are 0, 8 and 16, which are blue, green and red.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = (v >> shift) & 255;
                    int edge = 4 * c - ((up >> shift) & 255) - ((down >> shift) & 255) - ((left >> shift) & 255) - ((right >> shift) & 255);
                    // For example, c = 100 with four neighbours at 90 gives an edge of 40, which
                    // is 140 at Amount 100. The clamp keeps the result within a byte.
                    result[i] |= MathHelper.clampToByte(c + edge * amount / 100) << shift;
                }
            }
        }
        return result;
    }
}

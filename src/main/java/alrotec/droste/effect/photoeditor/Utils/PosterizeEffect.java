package alrotec.droste.effect.photoeditor.Utils;

/**
 * Quantises each colour channel to Levels evenly spaced values from 0 to 255 (fewer than 2 count
 * as 2). With 3 levels every channel becomes 0, 127 or 255. Alpha is kept.
 */
public class PosterizeEffect extends BaseEffect {
    public PosterizeEffect() {
        this.effectType = EffectType.Posterize;
        this.rangedParams[0] = new EffectParam("Levels", 4, 1, 255);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // Levels 1 counts as 2, so steps is never 0 in the divisions below.
        int steps = Math.max(2, this.rangedParams[0].getValue()) - 1;
        // The lookup is built once per call, so each pixel costs three table reads.
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // Nearest level: with 4 levels (3 steps) 100 gives round(1.18) = 1, then 85.
            table[v] = ((v * steps + 127) / 255) * 255 / steps;
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | (table[(p >> 16) & 0xFF] << 16) | (table[(p >> 8) & 0xFF] << 8) | table[p & 0xFF];
        }
        return pixels;
    }
}

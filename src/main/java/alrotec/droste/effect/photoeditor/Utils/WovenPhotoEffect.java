package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Color;

/**
 * Cuts the photo into horizontal and vertical strips woven over and under each other, with the
 * background colour in the gaps. Along its length each strip rises to the top at every other
 * crossing and dips under the next; the shading darkens it where it dips and towards its edges.
 */
public class WovenPhotoEffect extends BaseEffect {
    public WovenPhotoEffect() {
        this.effectType = EffectType.WovenPhoto;
        this.rangedParams[0] = new EffectParam("Strips", "BuildConfig.FLAVOR", 12, 2, 50);
        this.rangedParams[1] = new EffectParam("Gap", "%", 20, 0, 80);
        this.extraIntParams[0] = new BackgroundColor(Color.BLACK);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // Strips are size pixels apart and their count is along the shorter side.
        int size = Math.max(2, Math.min(width, height) / this.rangedParams[0].getValue());
        // Gap pixels are split across both sides of a strip. With size 25 and 20%, gap is 5, start
        // 2 and end 22, so offsets 2 to 21 are on the strip.
        int gap = (size * this.rangedParams[1].getValue()) / 100;
        int start = gap / 2;
        int end = size - (gap - start);
        int background = this.extraIntParams[0].getColor();
        // wave is how far up a strip is at each offset of a crossing, round the shade across it.
        float[] wave = new float[size];
        float[] round = new float[size];
        for (int o = 0; o < size; o++) {
            // Sampled at pixel centres. wave peaks mid-crossing, and round falls from 1 at the
            // middle to about 0.6 at the strip edges.
            float t = (o + 0.5f) / size;
            wave[o] = (float) Math.sin(Math.PI * t);
            round[o] = 1.0f - 0.4f * (2 * t - 1) * (2 * t - 1);
        }
        for (int y = 0; y < height; y++) {
            int oy = y % size;
            boolean onRow = oy >= start && oy < end;
            for (int x = 0; x < width; x++) {
                int ox = x % size;
                boolean onColumn = ox >= start && ox < end;
                int i = y * width + x;
                if (!onRow && !onColumn) {
                    pixels[i] = background;
                    continue;
                }
                // The horizontal strip is over where row and column have the same parity.
                float up = ((y / size + x / size) % 2 == 0) ? 1.0f : -1.0f;
                float rowHeight = up * wave[ox];
                float columnHeight = -up * wave[oy];
                // Where both strips cover a pixel the higher one shows, and a tie goes to the row.
                // The factor before round runs from 0.3 at the bottom to 1.0 at the top.
                float shade = onRow && (!onColumn || rowHeight >= columnHeight)
                        ? (0.65f + 0.35f * rowHeight) * round[oy]
                        : (0.65f + 0.35f * columnHeight) * round[ox];
                int c = pixels[i];
                // Alpha is kept, and since shade never exceeds 1, no channel can pass 255.
                pixels[i] = (c & 0xff000000) | ((int) (((c >> 16) & 255) * shade) << 16) | ((int) (((c >> 8) & 255) * shade) << 8) | (int) ((c & 255) * shade);
            }
        }
        return pixels;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Pixelate: fills each square block of rangedParams[0] pixels, counted from the top-left corner,
 * with the average colour of its pixels. Round leaves only a circle of each block on black, Grid
 * draws a black line along the right and bottom of each block. The default size is a thirtieth of
 * the shorter side of the given bitmap, at least 2.
 */
public class PixelateEffect extends BaseEffect {
    public PixelateEffect(Bitmap bitmap) {
        this.effectType = EffectType.Pixelate;
        // For example, a 1200×900 bitmap gives a default size of 30.
        this.rangedParams[0] = new EffectParam("Size", "px", bitmap == null ? 10 : Math.max(2, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 30), 1, 500);
        this.boolParams[0] = new BoolOption("Round", false);
        this.boolParams[1] = new BoolOption("Grid", false);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Any exception gives null instead of a partial result.
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int size = this.rangedParams[0].getValue();
            int[][] grid = toPixelGrid(bitmap);
            boolean round = this.boolParams[0].checked;
            boolean lines = this.boolParams[1].checked;
            // dx and dy run from the block centre to each pixel centre. With size 4 they take the
            // values ±0.5 and ±1.5 inside a circle of radius 2.
            float radius = size / 2.0f;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int by = y % size;
                float dy = by + 0.5f - radius;
                for (int x = 0; x < width; x++) {
                    int bx = x % size;
                    float dx = bx + 0.5f - radius;
                    // The grid is indexed by column, then row. With size 1 every pixel is its own
                    // block.
                    int color = grid[x / size][y / size];
                    // Grid blackens the last column and row of each block. Round blackens pixels
                    // outside the block's circle, and both options can apply together. A block cut
                    // off at the edge keeps the circle of a full block.
                    if ((lines && (bx == size - 1 || by == size - 1)) || (round && dx * dx + dy * dy > radius * radius)) {
                        color = 0xff000000;
                    }
                    pixels[y * width + x] = color;
                }
            }
            Bitmap result = BitmapUtils.createBitmap(width, height);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The average colour of each block of rangedParams[0] pixels, indexed [column][row]. Blocks
     * cut off by the right or bottom edge average the pixels they have.
     */
    public int[][] toPixelGrid(Bitmap bitmap) {
        int size = this.rangedParams[0].getValue();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rounds up, so width 100 with size 30 gives 4 columns, the last one 10 pixels wide.
        int columns = (width + size - 1) / size;
        int rows = (height + size - 1) / size;
        int[][] grid = new int[columns][rows];
        int[] line = new int[width];
        // Holds four running sums per column (alpha, red, green, blue), cleared for each row of
        // blocks.
        long[] sums = new long[columns * 4];
        for (int row = 0; row < rows; row++) {
            Arrays.fill(sums, 0);
            int bottom = Math.min(height, (row + 1) * size);
            for (int y = row * size; y < bottom; y++) {
                // Reading one image row at a time keeps the buffer to width pixels.
                bitmap.getPixels(line, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    int c = line[x];
                    int i = (x / size) * 4;
                    sums[i] += c >>> 24;
                    sums[i + 1] += (c >> 16) & 255;
                    sums[i + 2] += (c >> 8) & 255;
                    sums[i + 3] += c & 255;
                }
            }
            for (int col = 0; col < columns; col++) {
                // n is the block's real pixel count, so a 10-pixel-wide edge block of size 30
                // divides by 10 × rows rather than by 30 × rows.
                long n = (long) (Math.min(width, (col + 1) * size) - col * size) * (bottom - row * size);
                int i = col * 4;
                // Each channel's average, alpha included, is rounded down.
                grid[col][row] = (int) (sums[i] / n) << 24 | (int) (sums[i + 1] / n) << 16 | (int) (sums[i + 2] / n) << 8 | (int) (sums[i + 3] / n);
            }
        }
        return grid;
    }
}

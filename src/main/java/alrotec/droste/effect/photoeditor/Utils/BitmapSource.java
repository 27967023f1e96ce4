package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class BitmapSource extends BaseEffect {
    public BitmapSource(Bitmap bitmap) {
        this.effectType = EffectType.Pixelate;
        this.rangedParams[0] = new EffectParam("Size", "px", bitmap == null ? 10 : Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 30), 1, 500);
        this.boolParams[0] = new BoolOption("Round", false);
        this.boolParams[1] = new BoolOption("Grid", false);
    }

    /**
     * One colour per block of rangedParams[0] pixels, indexed [column][row]: the colour at the
     * block's top-left corner.
     */
    public int[][] toPixelGrid(Bitmap bitmap) {
        int size = this.rangedParams[0].getValue();
        int columns = (bitmap.getWidth() + size - 1) / size;
        int rows = (bitmap.getHeight() + size - 1) / size;
        int[][] grid = new int[columns][rows];
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                grid[x][y] = bitmap.getPixel(x * size, y * size);
            }
        }
        return grid;
    }
}

/*
 * Builds a grid of tinted copies of one photo. The source is fitted into a single cell and its
 * pixels are read once. Each cell then gets those pixels tinted by the shared ColorizeEffect and
 * is written into the output at its grid offset. Strength is handed to that ColorizeEffect once,
 * while its colour changes per cell. A null source or any exception gives null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A Width x Height grid of copies of the photo, each colourised (ColorizeEffect) with the next of
 * the four colour slots.
 */
public class ColorizeMeEffect extends BaseEffect {
    private ColorizeEffect colorize = new ColorizeEffect();

    public ColorizeMeEffect() {
        this.effectType = EffectType.ColorizeMe;
        this.rangedParams[0] = new EffectParam("Width", "BuildConfig.FLAVOR", 2, 1, 5);
        this.rangedParams[1] = new EffectParam("Height", "BuildConfig.FLAVOR", 2, 1, 5);
        this.rangedParams[2] = new EffectParam("Strength", "%", 100, 0, 100);
        this.intParams = new ColorParam[4];
        this.intParams[0] = new ColorParam(Color.rgb(240, 60, 60));
        this.intParams[1] = new ColorParam(Color.rgb(250, 220, 40));
        this.intParams[2] = new ColorParam(Color.rgb(40, 200, 230));
        this.intParams[3] = new ColorParam(Color.rgb(200, 60, 220));
    }

    @Override
    public Bitmap applyEffect(Bitmap source) {
        if (source == null) {
            return null;
        }
        try {
            int cols = this.rangedParams[0].getValue();
            int rows = this.rangedParams[1].getValue();
            // One cell, scaled down when the whole grid would exceed the cache size.
            Bitmap cell = TableEffect.fitBitmap(source, cols, rows, 0, false);
            int width = cell.getWidth();
            int height = cell.getHeight();
            int[] original = new int[width * height];
            int[] pixels = new int[width * height];
            cell.getPixels(original, 0, width, 0, 0, width, height);
            cell.recycle();
            Bitmap output = BitmapUtils.createBitmap(width * cols, height * rows);
            this.colorize.rangedParams[0].setValue(this.rangedParams[2].getValue());
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // Colour slots cycle in reading order: with 3 columns and 4 slots, cell (1, 0)
                    // has index 3 and uses slot 3, and cell (1, 1) has index 4 and wraps to slot
                    // 0.
                    this.colorize.extraIntParams[0].setColor(this.intParams[(row * cols + col) % this.intParams.length].getColor());
                    // Refills pixels from original, so each tint starts from the untinted photo
                    // and not from what the previous cell left in the array.
                    System.arraycopy(original, 0, pixels, 0, pixels.length);
                    this.colorize.processPixels(pixels, width, height);
                    // Cell (row, col) lands at (col·width, row·height), which fills the width·cols
                    // by height·rows output exactly.
                    output.setPixels(pixels, 0, width, col * width, row * height, width, height);
                }
            }
            return output;
        } catch (Exception e) {
            return null;
        }
    }
}

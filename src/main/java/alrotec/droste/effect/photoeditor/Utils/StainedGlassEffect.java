/*
 * Renders a stained-glass look: the image is pixelated into square tiles and posterized, then the
 * tile grid is repainted as filled, outlined rectangles made by merging neighboring tiles, with an
 * optional sharpening pass. Tile geometry, the color table, the visited grid, countRun and
 * isSameBlock come from TiledEffect, and applyEffect calls pixelate before reading any of them.
 * Size, Levels and Illuminate drive the tile size, the posterize level and the strength and radius
 * of a GlowEffect.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class StainedGlassEffect extends TiledEffect {

    public int maxSize = 200;

    public StainedGlassEffect(Bitmap bitmap) {
        this.effectType = EffectType.StainedGlass;
        if (bitmap != null) {
            // maxSize becomes the shorter side; a 1000x750 bitmap gives 750 and a default size of
            // 750 / 25 = 30.
            this.maxSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }
        // With no bitmap, maxSize stays 200 and the default size is 20.
        int defaultSize = bitmap == null ? 20 : this.maxSize / 25;
        this.rangedParams[0] = new EffectParam("Size", "px", defaultSize, 5, this.maxSize);
        this.rangedParams[1] = new EffectParam("Levels", "", 220, 1, 255);
        this.rangedParams[2] = new EffectParam("Illuminate", "%", 25, 0, 100);
        this.colorSampler = new PixelateEffect(bitmap);
        this.inputEffect = new PosterizeEffect();
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            Bitmap prepared = pixelate(bitmap);
            // Levels is handed to the posterize effect's first parameter before it runs.
            this.inputEffect.rangedParams[0].setValue(this.rangedParams[1].getValue());
            Bitmap result = this.inputEffect.applyEffect(prepared);
            BitmapUtils.recycle(prepared);
            for (int tx = 0; tx < this.blockCountX; tx++) {
                for (int ty = 0; ty < this.blockCountY; ty++) {
                    int size = this.blockSize;
                    // Each tile's color is sampled from its top-left pixel.
                    int pixel = result.getPixel(size * tx, size * ty);
                    // Tiles whose channels are all below 32 are replaced with gray (32, 32, 32),
                    // so no fill is darker than that.
                    if (Color.red(pixel) >= 32 || Color.green(pixel) >= 32 || Color.blue(pixel) >= 32) {
                        this.blockColors[tx][ty] = pixel;
                    } else {
                        this.blockColors[tx][ty] = Color.rgb(32, 32, 32);
                    }
                }
            }
            Canvas canvas = new Canvas(result);
            Paint fillPaint = PaintFactory.createFillPaint(Color.BLACK, false);
            Paint strokePaint = PaintFactory.createPaint(Color.BLACK, Paint.Style.STROKE, true);
            // The outline width is a tenth of the tile size, at least 1; tiles of 30 px give 3.
            strokePaint.setStrokeWidth(Math.max(1.0f, this.blockSize / 10.0f));
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            // Merges free tiles into outlined rectangles of random height.
            for (int row = 0; row < this.blockCountY; row++) {
                for (int col = 0; col < this.blockCountX; col++) {
                    if (!this.visited[col][row]) {
                        // Each run starts at the first free tile and is capped by blockCountX / 4.
                        int runLength = countRun(col, row, this.blockCountX / 4);
                        int[] heights = new int[runLength];
                        // Half the time the height limit equals the run width; otherwise it falls
                        // between blockCountY / 4 and about 3 * blockCountY / 4. nextInt throws when
                        // blockCountY is below 2, and the method then returns null.
                        int maxHeight = this.random.nextBoolean() ? runLength : (this.blockCountY / 4) + this.random.nextInt(this.blockCountY / 2);
                        for (int offset = 0; offset < runLength; offset++) {
                            heights[offset] = 1;
                            int nextRow = row + 1;
                            while (true) {
                                // A column grows while it stays under maxHeight and isSameBlock
                                // holds for the next row, so every height is at least 1.
                                if (nextRow >= row + maxHeight || !isSameBlock(col, row, col + offset, nextRow)) {
                                    break;
                                }
                                heights[offset] = heights[offset] + 1;
                                nextRow++;
                            }
                        }
                        // The smallest column height becomes the rectangle's height, so every tile
                        // it covers passed the check.
                        int minHeight = heights[0];
                        for (int k = 1; k < runLength; k++) {
                            if (heights[k] < minHeight) {
                                minHeight = heights[k];
                            }
                        }
                        for (int dx = 0; dx < runLength; dx++) {
                            for (int dy = 0; dy < minHeight; dy++) {
                                this.visited[col + dx][row + dy] = true;
                            }
                        }
                        fillPaint.setColor(this.blockColors[col][row]);
                        // Example: blockSize 30, col 2, row 1, runLength 3 and minHeight 2 give
                        // the rectangle (60, 30, 150, 90).
                        Rect rect = new Rect(this.blockSize * col, this.blockSize * row, (runLength * this.blockSize) + (this.blockSize * col), (minHeight * this.blockSize) + (this.blockSize * row));
                        canvas.drawRect(rect, fillPaint);
                        canvas.drawRect(rect, strokePaint);
                    }
                }
            }
            float halfStroke = strokePaint.getStrokeWidth() / 2.0f;
            // The frame is inset by half the stroke width so the whole stroke stays inside the
            // bitmap.
            canvas.drawRect(halfStroke, halfStroke, (result.getWidth() + halfStroke) - strokePaint.getStrokeWidth(), (result.getHeight() + halfStroke) - strokePaint.getStrokeWidth(), strokePaint);
            int illuminate = this.rangedParams[2].getValue();
            if (illuminate > 0) {
                // Illuminate 25 gives amount 12 and radius 60; the radius reaches the 200 cap from
                // Illuminate 84 upward, and the threshold keeps this constructor's 0.
                GlowEffect glowEffect = new GlowEffect(EffectType.UnsharpMask);
                glowEffect.rangedParams[0].setValue(illuminate / 2);
                glowEffect.rangedParams[1].setValue(Math.min(200, (illuminate * 12) / 5));
                Bitmap illuminated = glowEffect.applyEffect(result);
                BitmapUtils.recycle(result);
                result = illuminated;
            }
            return result;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        // After the base randomization, the size is redrawn between 10 and maxSize / 20.
        randomizeRangedParamInRange(0, 10, this.maxSize / 20);
    }
}

/*
 * Turns an image into a count by count sliding puzzle. It cuts a centred square grid of tiles,
 * bevels each unless Flat is set, and draws them on a background-coloured square with optional
 * gaps. It then makes Slides random moves of a blank that starts bottom-right and fills the
 * blank's last cell with the background colour. An exception yields null, and an image with fewer
 * pixels per side than count is returned as a copy.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


public class SlidingPuzzleEffect extends BaseEffect {
    /**
     * Its first ranged param is overwritten from the tile size on each applyEffect call.
     */
    public BevelEffect tileEffect;

    public SlidingPuzzleEffect(Bitmap mainBitmap) {
        this.effectType = EffectType.SlidingPuzzle;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 4, 2, 100);
        this.rangedParams[1] = new EffectParam("Slides", "BuildConfig.FLAVOR", 10, 1, 1000);
        this.boolParams[0] = new BoolOption("Flat", Boolean.valueOf(false));
        this.boolParams[1] = new BoolOption("Space between tiles", Boolean.valueOf(true));
        this.extraIntParams[0] = new BackgroundColor(Color.rgb(32, 32, 32));
        this.tileEffect = new BevelEffect(mainBitmap);
    }

    @Override
    public Bitmap applyEffect(Bitmap mainBitmap) {
        try {
            int w = mainBitmap.getWidth();
            int h = mainBitmap.getHeight();
            int count = this.rangedParams[0].getValue();
            // Tiles are square and sized by the shorter side, so the grid is count·tileDim on each
            // side.
            int tileDim = Math.min(w / count, h / count);
            if (tileDim == 0) {
                return BitmapUtils.copy(mainBitmap);
            }
            int xoffset = 0;
            int yoffset = 0;
            // For w = 1000, h = 900 and count 4, tileDim is 225. 1000 > 4 * 225, so xoffset =
            // (1000 - 900) / 2 = 50 and yoffset = 0.
            if (w > count * tileDim || h > count * tileDim) {
                yoffset = (h - (count * tileDim)) / 2;
                xoffset = (w - (count * tileDim)) / 2;
            }
            Bitmap out;
            int step;
            if (this.boolParams[1].checked) {
                // For tileDim 225 the gap is 5, step 230, and the canvas 4·225 + 3·5 = 915 pixels
                // wide.
                int dist = Math.max(1, tileDim / 40);
                step = tileDim + dist;
                int size = (count * tileDim) + ((count - 1) * dist);
                out = BitmapUtils.createBitmap(size, size, this.extraIntParams[0].getColor(), false);
            } else {
                int size = count * tileDim;
                out = BitmapUtils.createBitmap(size, size, this.extraIntParams[0].getColor(), false);
                step = tileDim;
            }
            Canvas canvas = new Canvas(out);
            Paint border = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), false);
            // Bevel size follows the tile size, e.g. 225/25 = 9, with a floor of 2.
            this.tileEffect.rangedParams[0].setValue(Math.max(2, tileDim / 25));
            // Indexed [column][row]; it tracks which tile image sits in each cell as slides move
            // them.
            Bitmap[][] tileBitmaps = new Bitmap[count][count];
            for (int x = 0; x < count; x++) {
                for (int y = 0; y < count; y++) {
                    Bitmap in = BitmapUtils.crop(mainBitmap, (x * tileDim) + xoffset, (y * tileDim) + yoffset, tileDim, tileDim);
                    if (this.boolParams[0].checked) {
                        tileBitmaps[x][y] = in;
                    } else {
                        tileBitmaps[x][y] = this.tileEffect.applyEffect(in);
                        // Only the crop is recycled here; the bevelled tile stays in the array
                        // until all slides are done.
                        BitmapUtils.recycle(in);
                    }
                    canvas.drawBitmap(tileBitmaps[x][y], (float) (x * step), (float) (y * step), null);
                }
            }
            // the blank tile starts in the bottom-right corner
            int blanky = count - 1;
            int blankx = blanky;
            int slide = 0;
            // Each slide redraws only the blank's cell, copying in the neighbour's tile. The
            // neighbour's cell becomes the new blank and is overwritten on the next slide, so the
            // canvas is right everywhere except the current blank.
            while (slide < this.rangedParams[1].getValue()) {
                int nextx = -1;
                int nexty = -1;
                // pick a random neighbour of the blank inside the grid, never the top-left tile
                while ((nextx == blankx && nexty == blanky) || (nextx == 0 && nexty == 0) || nextx < 0 || nextx >= count || nexty < 0 || nexty >= count) {
                    // Candidates are drawn again until one is inside the grid; from a corner only
                    // two directions pass. Because (0,0) is excluded, the top-left tile never
                    // moves and the blank never reaches that corner.
                    int rnd = this.random.nextInt(4);
                    if (rnd == 0) {
                        nextx = blankx;
                        nexty = blanky - 1;
                    } else if (rnd == 1) {
                        nextx = blankx;
                        nexty = blanky + 1;
                    } else if (rnd == 2) {
                        nextx = blankx - 1;
                        nexty = blanky;
                    } else if (rnd == 3) {
                        nextx = blankx + 1;
                        nexty = blanky;
                    } else {
                        nextx = blankx;
                        nexty = blanky;
                    }
                }
                canvas.drawBitmap(tileBitmaps[nextx][nexty], (float) (blankx * step), (float) (blanky * step), null);
                // The swap keeps the array in step with the canvas; the blank's slot always holds
                // the original bottom-right tile.
                Bitmap t = tileBitmaps[nextx][nexty];
                tileBitmaps[nextx][nexty] = tileBitmaps[blankx][blanky];
                tileBitmaps[blankx][blanky] = t;
                slide++;
                blankx = nextx;
                blanky = nexty;
            }
            // Every tile has been drawn by now, so all tile bitmaps, flat crops included, are
            // recycled before the blank is painted.
            for (int y = 0; y < count; y++) {
                for (int x = 0; x < count; x++) {
                    BitmapUtils.recycle(tileBitmaps[x][y]);
                }
            }
            int x = blankx * step;
            int y = blanky * step;
            // Painted over tileDim only; the gap around the cell already has the same background
            // colour.
            canvas.drawRect((float) x, (float) y, (float) (x + tileDim), (float) (y + tileDim), border);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // Count is set within 2 to 20 and Slides to its square, e.g. 25 slides for a 5 by 5 grid;
        // the background colour is reset to its default.
        randomizeRangedParamInRange(0, 2, 20);
        this.rangedParams[1].setValue(this.rangedParams[0].getValue() * this.rangedParams[0].getValue());
        this.boolParams[0].checked = this.random.nextBoolean();
        this.boolParams[1].checked = this.random.nextBoolean();
        this.extraIntParams[0].setColor(Color.rgb(32, 32, 32));
    }
}

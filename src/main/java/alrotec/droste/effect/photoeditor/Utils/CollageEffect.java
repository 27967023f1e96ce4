/*
 * Cuts a picture into a grid of near-square cells, frames each cell with a PolaroidEffect and
 * redraws the framed tiles, spaced apart, on a larger canvas filled with a background colour,
 * optionally tilted by small random angles. applyEffect first sizes the layout with computeLayout,
 * redoing it on a scaled-down copy if the canvas would exceed the device limit, then builds
 * per-cell crop sizes and offsets. It then calls drawPhoto for each grid cell, and afterwards for
 * any picked cells at random positions. The layout fields are shared state written by
 * computeLayout and read by drawPhoto, so computeLayout must run before any tile is drawn. A
 * DropShadowEffect may finally be applied to the whole collage.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class CollageEffect extends BaseEffect
{
	/**
	 * Frames every cropped tile; its frame width is copied from the "Border width" parameter at
	 * the start of applyEffect.
	 */
	private PolaroidEffect photoStyle;
	/**
	 * Applied once to the finished collage; fixed settings are made in the constructor, and
	 * border, square flag and colour are set just before each use.
	 */
	private DropShadowEffect shadowStyle;
	private int columns;
	private int rows;
	private int totalWidth;
	private int totalHeight;
	/**
	 * Horizontal and vertical space taken by one framed tile, before the gap between tiles is
	 * added.
	 */
	private int stepX;
	private int stepY;
	private int border;
	private int cellSize;
	private int margin;
	/**
	 * Pixels left over after dividing width and height by cellSize; the leading columns and rows
	 * each crop one extra pixel to take them up.
	 */
	private int remainderX;
	private int remainderY;
	private int gap;
	
	public CollageEffect(final Bitmap backgroundSample) {
	    photoStyle = new PolaroidEffect();
	    shadowStyle = new DropShadowEffect();
	    effectType = EffectType.BigPicture;
        // Count sets how many cells span the width, since computeLayout divides the picture width
        // by it to get cellSize.
        rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 6, 1, 20);
        rangedParams[1] = new EffectParam("Border width", "BuildConfig.FLAVOR", 6, 1, 12);
        boolParams[0] = new BoolOption("Shadow", true);
        boolParams[1] = new alrotec.droste.effect.photoeditor.Utils.SquareParameter(false);
        boolParams[2] = new BoolOption("Rotate", true);
        boolParams[3] = new BoolOption("Remove randomly some photos", false);
        // The background defaults to the top-left pixel of the sample bitmap, or mid-gray when no
        // sample is given.
        extraIntParams[0] = new alrotec.droste.effect.photoeditor.Utils.BackgroundColor((backgroundSample == null) ? Color.rgb(128, 128, 128) : backgroundSample.getPixel(0, 0));
        // These shadow settings are made once here; applyEffect later overwrites only the shadow's
        // first two ranged values, its first bool option and its colour.
        this.shadowStyle.rangedParams[2].setValue(50);
        this.shadowStyle.rangedParams[3].setValue(20);
        this.shadowStyle.boolParams[1].checked = true;
	}
	
	/**
	 * Derives every layout field from the size of the picture being cut. Example with width 1203,
	 * height 900, Count 6 and Border width 6: cellSize 200, border max(1, 400/40) = 10,
	 * borderFactor 3, stepX 220, stepY 240, columns 6, rows 4, remainderX 3, remainderY 100,
	 * margin 51, totalWidth 102+1320+50 = 1472, totalHeight 102+960+30 = 1092.
	 */
	private void computeLayout(final int width, final int height) {
	    this.cellSize = width / this.rangedParams[0].getValue();
        this.border = Math.max(1, (this.cellSize + this.cellSize) / 40);
        final int borderFactor = (this.rangedParams[1].getValue() + 1) / 2;
        this.stepX = this.cellSize + this.border * 2;
        this.stepY = this.cellSize + this.border + borderFactor * this.border;
        // If the width is smaller than Count, cellSize is 0 and this division throws, so
        // applyEffect's catch returns null.
        this.columns = width / this.cellSize;
        this.rows = height / this.cellSize;
        this.remainderX = width % this.cellSize;
        this.remainderY = height % this.cellSize;
        this.gap = this.border;
        this.margin = this.cellSize / 4 + 1;
        this.totalWidth = this.margin * 2 + this.stepX * this.columns + (this.columns - 1) * this.gap;
        this.totalHeight = this.margin * 2 + this.stepY * this.rows + (this.rows - 1) * this.gap;
    }
	
	/**
	 * Crops one cell using the precomputed offsets and sizes, frames it, and draws it at its grid
	 * slot or, when displaced, at a random spot. Any exception is swallowed, so one failing tile
	 * does not stop the rest of the collage.
	 */
	private void drawPhoto(final Bitmap sourceRegion, final Canvas canvas, final Paint paint, final int column, final int row, final int[] offsetsX, final int[] offsetsY, final int[] widths, final int[] heights, final boolean rotate, final boolean displaced) {
	    try {
            final Bitmap crop = BitmapUtils.crop(sourceRegion, offsetsX[column], offsetsY[row], widths[column], heights[row]);
            final Bitmap framed = this.photoStyle.applyEffect(crop);
            // The crop is only input to the frame, so it is released at once; the framed tile is
            // released after drawing.
            crop.recycle();
            // Each column advances by stepX plus gap from the margin; with the example layout
            // column 2 lands at x = 230*2+51 = 511.
            int x = (this.stepX + this.gap) * column + this.margin;
            int y = (this.stepY + this.gap) * row + this.margin;
            if (displaced) {
                // some displaced photos are dropped entirely
                if (chance(33)) {
                    framed.recycle();
                    return;
                }
                // Picks a random top-left between the margin and the margin plus the span of all
                // but the last slot; with one column or one row the bound is 0, nextInt throws and
                // the catch skips this tile.
                x = this.random.nextInt((this.columns - 1) * (this.stepX + this.gap)) + this.margin;
                y = this.random.nextInt((this.rows - 1) * (this.stepY + this.gap)) + this.margin;
            }
            if (rotate) {
                // save and restore keep this tile's rotation from carrying over to the next tile.
                canvas.save();
                // angle is -10..10 degrees, and displaced tiles get three times that, -30..30,
                // turned around the centre of the tile's step box.
                final int angle = this.random.nextInt(21) - 10;
                int rotation;
                if (displaced) {
                    rotation = angle * 3;
                }
                else {
                    rotation = angle;
                }
                canvas.rotate((float)rotation, (float)(x + this.stepX / 2), (float)(y + this.stepY / 2));
            }
            canvas.drawBitmap(framed, (float)x, (float)y, paint);
            if (rotate) {
                canvas.restore();
            }
            framed.recycle();
        }
        catch (Exception ex) {}
    }
	
	@Override
	public Bitmap applyEffect(Bitmap picture) {
	    try {
	        final int width = picture.getWidth();
            final int height = picture.getHeight();
            // Must happen before any drawPhoto call so every frame uses the current border width.
            this.photoStyle.rangedParams[0].setValue(this.rangedParams[1].getValue());
            final boolean shadow = this.boolParams[0].checked;
            final boolean square = this.boolParams[1].checked;
            final boolean rotate = this.boolParams[2].checked;
            final boolean removeSome = this.boolParams[3].checked;
            this.computeLayout(width, height);
            final int fullCacheSize = DeviceLimits.getFullCacheSize();
            final Bitmap source;
            final boolean scaled;
            // The full-size layout is tried first; only if the canvas would exceed the device
            // cache size in either dimension is the picture scaled down and the layout recomputed
            // from the copy.
            if (this.totalWidth <= fullCacheSize && this.totalHeight <= fullCacheSize) {
                source = picture;
                scaled = false;
            }
            else {
                // the collage would exceed the size limit, so a smaller copy is used
                source = BitmapUtils.scaleDown(picture);
                this.computeLayout(source.getWidth(), source.getHeight());
                scaled = true;
            }
            Bitmap result = BitmapUtils.createBitmap(this.totalWidth, this.totalHeight, this.extraIntParams[0].getColor(), shadow || square);
            final int[] widths = new int[this.columns];
            final int[] heights = new int[this.rows];
            final int[] offsetsX = new int[this.columns];
            final int[] offsetsY = new int[this.rows];
            // Gives the leading columns one extra pixel each and chains each offset from the
            // previous widths; with width 1203 and cellSize 200 the widths are
            // 201,201,201,200,200,200 and the offsets 0,201,402,603,803,1003.
            for (int i = 0; i < this.columns; ++i) {
                int cellWidth;
                if (i < this.remainderX) {
                    cellWidth = this.cellSize + 1;
                }
                else {
                    cellWidth = this.cellSize;
                }
                widths[i] = cellWidth;
                if (i == 0) {
                    offsetsX[i] = 0;
                }
                else {
                    offsetsX[i] = offsetsX[i - 1] + widths[i - 1];
                }
            }
            // Same for rows; when remainderY exceeds the row count, as with 900/200 and 4 rows,
            // every row gets the extra pixel and the crops end at 804.
            for (int j = 0; j < this.rows; ++j) {
                int cellHeight;
                if (j < this.remainderY) {
                    cellHeight = this.cellSize + 1;
                }
                else {
                    cellHeight = this.cellSize;
                }
                heights[j] = cellHeight;
                if (j == 0) {
                    offsetsY[j] = 0;
                }
                else {
                    offsetsY[j] = offsetsY[j - 1] + heights[j - 1];
                }
            }
            final Canvas canvas = new Canvas(result);
            final Paint paint = new Paint();
            // Smoothing only matters when tiles are drawn rotated.
            if (rotate) {
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
            }
            // Picked cells are kept as column/row points, at most 100 of them.
            final Point[] removed = new Point[100];
            int removedCount = 0;
            if (removeSome) {
                for (int column = 0; column < this.columns; ++column) {
                    for (int row = 0; row < this.rows; ++row) {
                        // Only cells outside the first column and first row qualify, each with a
                        // 10 percent chance while there is room.
                        if (removedCount != 100 && column > 0 && row > 0 && chance(10)) {
                            removed[removedCount] = new Point(column, row);
                            ++removedCount;
                        }
                    }
                }
                // The fallback cell can be any cell, including the first row or column, and this
                // branch finishes the whole collage itself and returns.
                if (removedCount == 0) {
                    // nothing was picked, so a single random cell is used instead
                    removed[0] = new Point(this.random.nextInt(this.columns), this.random.nextInt(this.rows));
                    // The inner loop compares against the single fallback point so that cell is
                    // left out of the grid.
                    for (int column = 0; column < this.columns; ++column) {
                        for (int row = 0; row < this.rows; ++row) {
                            boolean skip;
                            int index = 0;
                            while (true) {
                                if (index >= 1) {
                                    skip = false;
                                    break;
                                }
                                if (column == removed[index].x && row == removed[index].y) {
                                    skip = true;
                                    break;
                                }
                                ++index;
                            }
                            if (!skip) {
                                this.drawPhoto(source, canvas, paint, column, row, offsetsX, offsetsY, widths, heights, rotate, false);
                            }
                        }
                    }
                    for (int index = 0; index < 1; ++index) {
                        this.drawPhoto(source, canvas, paint, removed[index].x, removed[index].y, offsetsX, offsetsY, widths, heights, rotate, true);
                    }
                    if (shadow) {
                        this.shadowStyle.rangedParams[0].setValue(this.border);
                        this.shadowStyle.rangedParams[1].setValue(this.border);
                        this.shadowStyle.boolParams[0].checked = square;
                        this.shadowStyle.extraIntParams[0].setColor(this.extraIntParams[0].getColor());
                        final Bitmap plain = result;
                        result = this.shadowStyle.applyEffect(plain);
                        plain.recycle();
                    }
                    if (scaled) {
                        BitmapUtils.recycle(source);
                    }
                    return result;
                }
            }
            // A cell is skipped only when some picked point matches both its column and its row;
            // with removeSome off removedCount is 0 and every cell is drawn.
            for (int column = 0; column < this.columns; ++column) {
                for (int row = 0; row < this.rows; ++row) {
                    int matches = 0;
                    for (int index = 0; index < removedCount; ++index) {
                        if (column == removed[index].x) {
                            matches = 1;
                        }
                        else {
                            matches = 0;
                        }
                        if (row != removed[index].y) {
                            matches = 0;
                        }
                        if (matches != 0) {
                            break;
                        }
                    }
                    if (matches == 0) {
                        this.drawPhoto(source, canvas, paint, column, row, offsetsX, offsetsY, widths, heights, rotate, false);
                    }
                }
            }
            // Picked cells are left out of the grid and drawn displaced above it.
            for (int index = 0; index < removedCount; ++index) {
                this.drawPhoto(source, canvas, paint, removed[index].x, removed[index].y, offsetsX, offsetsY, widths, heights, rotate, true);
            }
            // The shadow is sized by the current border and takes the square flag and background
            // colour; the unshadowed canvas is recycled once the shadowed one is returned.
            if (shadow) {
                this.shadowStyle.rangedParams[0].setValue(this.border);
                this.shadowStyle.rangedParams[1].setValue(this.border);
                this.shadowStyle.boolParams[0].checked = square;
                this.shadowStyle.extraIntParams[0].setColor(this.extraIntParams[0].getColor());
                final Bitmap plain = result;
                result = this.shadowStyle.applyEffect(plain);
                plain.recycle();
            }
            // Only the scaled copy is recycled; the caller's picture is left alone.
            if (scaled) {
                BitmapUtils.recycle(source);
            }
            return result;
        }
        catch (Exception ex) {
            // Any failure, such as a zero cellSize, makes the effect return null.
            return null;
        }
    }
	
	/**
	 * After the base randomization, rotation is always switched on and the background becomes a
	 * random gray with each channel in 64..255.
	 */
	@Override
	public void randomizeAll(final boolean option) {
        super.randomizeAll(option);
        this.boolParams[2].checked = true;
        final int gray = this.random.nextInt(192) + 64;
        this.extraIntParams[0].setColor(Color.rgb(gray, gray, gray));
    }
	
}

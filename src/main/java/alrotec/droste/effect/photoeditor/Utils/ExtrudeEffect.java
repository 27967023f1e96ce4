/*
 * Renders blocky cells that appear to extrude toward the viewer. PixelateEffect turns the bitmap
 * into a grid of cell colors whose cell size is rangedParams[0]. Each cell's front square is
 * shifted away from the grid center, by an amount that grows with depth and the square of its
 * distance from center, and two shaded quads join it to the cell's original edges. Cells are
 * painted ring by ring from the border inward, so cells nearer the center overdraw outer ones.
 * boolParams[1] picks solid-color fronts on a pixelated base over image patches on a copy, and
 * boolParams[0] replaces saturation-driven depth with random depth.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class ExtrudeEffect
        extends BaseEffect {
    public Paint paint;
    public PixelateEffect pixelateEffect;

    /**
     * grid is indexed [column][row]; size is the cell edge in pixels and depth the percentage from
     * rangedParams[1]. Any exception drops only this cell.
     */
    private void drawCell(Bitmap bitmap, Canvas canvas, int[][] grid, int size, int depth, int column, int row, int centerColumn, int centerRow, int columns, int rows) {
        try {
            // The callers' loops reach indices equal to columns or rows; those calls, past the
            // grid, return here without drawing.
            if (column >= grid.length || row >= grid[0].length) {
                return;
            }
            int color = grid[column][row];
            HsbColor hsb = ColorConverter.fromColor(color);
            float x = column * size;
            float y = row * size;
            float frontX = x;
            float frontY = y;
            // The center cell gets no side faces and an unshifted front.
            if (column != centerColumn || row != centerRow) {
                try {
                    // the front face is pushed away from the center, further for cells near the edges
                    float shift = depth * 2 * (this.boolParams[0].checked ? (this.random.nextInt(81) + 20) / 100.0f : hsb.getSaturation());
                    float dx = centerColumn - column;
                    // Squaring dx while keeping its sign pushes the front outward. With shift 25
                    // and 20 columns (center 10), column 0 moves 25*100/20 = 125 px left and
                    // column 15 moves 31.25 px right.
                    frontX = x - shift * dx * dx * Math.signum(dx) / columns;
                    float dy = centerRow - row;
                    frontY = y - shift * dy * dy * Math.signum(dy) / rows;
                    float hue = hsb.getHue();
                    float brightness = hsb.getBrightness();
                    float saturation = hsb.getSaturation();
                    // The side quads take the cell's hue with the value read from getSaturation
                    // scaled by 0.9 for the vertical side and 0.7 for the horizontal side, so the
                    // two faces shade differently.
                    int sideColor = ColorConverter.toColor(new HsbColor(hue, brightness, saturation * 0.9f));
                    int topColor = ColorConverter.toColor(new HsbColor(hue, brightness, saturation * 0.7f));
                    PointF[] points = new PointF[4];
                    // The vertical side joins the cell edge that faces the center (the right edge
                    // for cells left of center) to the matching edge of the shifted front.
                    float offsetX = column < centerColumn ? size : 0;
                    float edgeX = x + offsetX;
                    points[0] = new PointF(edgeX, y);
                    float cellSize = size;
                    points[1] = new PointF(edgeX, cellSize + y);
                    float frontEdgeX = offsetX + frontX;
                    points[2] = new PointF(frontEdgeX, cellSize + frontY);
                    points[3] = new PointF(frontEdgeX, frontY);
                    this.paint.setColor(sideColor);
                    PathRenderer.drawPath(canvas, points, this.paint);
                    // Same construction on the horizontal edge facing the center, drawn after the
                    // vertical side so it sits on top.
                    float offsetY = row < centerRow ? size : 0;
                    float edgeY = y + offsetY;
                    points[0] = new PointF(x, edgeY);
                    points[1] = new PointF(cellSize + x, edgeY);
                    float frontEdgeY = offsetY + frontY;
                    points[2] = new PointF(cellSize + frontX, frontEdgeY);
                    points[3] = new PointF(frontX, frontEdgeY);
                    this.paint.setColor(topColor);
                    PathRenderer.drawPath(canvas, points, this.paint);
                }
                catch (Exception e) {
                    // the front face is still drawn below
                }
            }
            float cellSize = size;
            RectF front = new RectF(frontX, frontY, cellSize + frontX, cellSize + frontY);
            if (this.boolParams[1].checked) {
                this.paint.setColor(color);
                canvas.drawRect(front, this.paint);
                return;
            }
            // Copies the cell's own size-by-size patch from the source bitmap into the shifted
            // front rectangle, which has the same size.
            canvas.drawBitmap(bitmap, new Rect((int)x, (int)y, (int)x + size, (int)y + size), front, null);
        }
        catch (Exception e) {
            return;
        }
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result;
        int size;
        int depth;
        int[][] grid;
        int columns;
        int rows;
        int steps;
        int columnSteps;
        int rowSteps;
        int centerColumn;
        int centerRow;
        Canvas canvas;
        try {
            // Solid-front mode paints onto a pixelated base; otherwise the base is a copy of the
            // input, and the input itself is never drawn on.
            result = this.boolParams[1].checked ? this.pixelateEffect.applyEffect(bitmap) : BitmapUtils.copy(bitmap);
            size = this.rangedParams[0].getValue();
            depth = this.rangedParams[1].getValue();
            // Syncing the pixelate cell size with ours makes the grid cells line up with the
            // size-by-size squares drawn in drawCell.
            this.pixelateEffect.rangedParams[0].setValue(size);
            grid = this.pixelateEffect.toPixelGrid(bitmap);
            columns = grid.length;
            rows = grid[0].length;
            steps = Math.max(columns, rows);
            // columnSteps and rowSteps are half the column and row counts rounded up, the number
            // of rings needed to reach the center from either side.
            columnSteps = (columns % 2 == 0) ? columns / 2 : columns / 2 + 1;
            rowSteps = (rows % 2 == 0) ? rows / 2 : rows / 2 + 1;
            centerColumn = columns / 2;
            centerRow = rows / 2;
            canvas = new Canvas(result);
        }
        catch (Exception e) {
            return null;
        }
        // draw from the outer ring inwards so inner cells overlap outer ones
        for (int i = 0; i < steps; ++i) {
            try {
                if (i <= columnSteps) {
                    for (int j = i; j <= rows - i; ++j) {
                        this.drawCell(bitmap, canvas, grid, size, depth, i, j, centerColumn, centerRow, columns, rows);
                        int opposite = columns - i;
                        if (opposite > i) {
                            this.drawCell(bitmap, canvas, grid, size, depth, opposite, j, centerColumn, centerRow, columns, rows);
                        }
                    }
                }
                if (i <= rowSteps) {
                    for (int j = i; j <= columns - i; ++j) {
                        this.drawCell(bitmap, canvas, grid, size, depth, j, i, centerColumn, centerRow, columns, rows);
                        int opposite = rows - i;
                        if (opposite > i) {
                            this.drawCell(bitmap, canvas, grid, size, depth, j, opposite, centerColumn, centerRow, columns, rows);
                        }
                    }
                }
            }
            catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    /**
     * The default cell size is a thirtieth of the shorter side, at least 5 px (1200x900 gives 30),
     * or 40 px when no bitmap is given.
     */
    public ExtrudeEffect(Bitmap bitmap) {
        this.paint = new Paint();
        this.effectType = BaseEffect.EffectType.Extrude;
        int defaultSize = 40;
        if (bitmap != null) {
            defaultSize = Math.max(5, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 30);
        }
        this.rangedParams[0] = new EffectParam("Size", "px", defaultSize, 1, 200);
        this.rangedParams[1] = new EffectParam("Depth", "%", 25, 0, 100);
        this.boolParams[0] = new BoolOption("Random Depth", false);
        this.boolParams[1] = new BoolOption("Solid Front Faces", true);
        this.pixelateEffect = new PixelateEffect(bitmap);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void randomizeAll(boolean option) {
        // Randomizes size within 10 to 80 px and depth within 10 to 50 percent; the two option
        // flags are left as they are.
        this.randomizeRangedParamInRange(0, 10, 80);
        this.randomizeRangedParamInRange(1, 10, 50);
    }

}

/*
 * Renders a honeycomb of pointy-top hexagons onto a new bitmap the size of the input, using only
 * the input's width and height and none of its pixels. applyEffect derives the cell size from
 * Count, fills chosen cells according to the Style index unless transparency is on, then calls
 * drawHexBorders. drawHexBorders picks colours and stroke widths and hands each stroke pass to
 * drawHexLines. drawHexLines walks the grid and refills one shared six-point array through
 * computeHexagon before each path is drawn. randomizeAll re-rolls every parameter; on any
 * exception applyEffect returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class HoneycombEffect extends BaseEffect
{
    public HoneycombEffect()
    {
        super.effectType = BaseEffect.EffectType.Honeycomb;
        // Count is how many cell widths span the bitmap: applyEffect divides the width by it.
        super.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 6, 1, 100);
        // Border width is read against 25 in drawHexLines, so 25 keeps each pass's stroke, 50
        // doubles it, and 10 cuts it to 40%.
        super.rangedParams[1] = new EffectParam("Border width", "%", 25, 1, 100);
        super.boolParams[0] = new TransparentOption(false);
        // Slot 0 is the background and the default border colour; slots 1 to 3 feed the styled
        // fills and borders; random fills draw only from slots 1 to 4.
        super.intParams = new ColorParam[] {
            new ColorParam(162, 162, 172),
            new ColorParam(255, 255, 255),
            new ColorParam(174, 122, 90),
            new ColorParam(132, 33, 55),
            new ColorParam(44, 123, 223),
        };
        // The chosen index selects both the fill branch in applyEffect and the border branch in
        // drawHexBorders.
        super.listParams[0] = new CategoryParameter("Style", 0, "Style", 8);
    }
    
    /**
     * Strokes one outline per column and row step; together with the neighbouring columns and the
     * vertical connectors, these outlines also trace the offset row of cells between them.
     */
    private void drawHexLines(final Canvas canvas, final Paint paint, final PointF[] points, final int columns, final int height, final float width, final float halfWidth, final float side, final float halfSide) {
        final float strokeWidth = paint.getStrokeWidth();
        // Example: a pass stroke of 20 with Border width 50 gives 40, then clamps to the range 1
        // to cell width, so a cell 30 wide draws at 30.
        paint.setStrokeWidth(Math.max(1.0f, Math.min(width, this.rangedParams[1].getValue() * strokeWidth / 25.0f)));
        // One extra column, with x starting half a cell left of 0, lets partial cells cover both
        // the left and right edges.
        for (int i = 0; i < columns + 1; ++i) {
            final float x = i * width - width / 2.0f;
            // Starting at -halfSide puts the first top vertex at -side, above the image; each
            // 3*side step spans one row plus the offset row; rows continue while a top vertex is
            // still above the bottom edge.
            for (float y = -halfSide; y - halfSide < height; y += 3.0f * side) {
                this.computeHexagon(points, x, y, width, halfWidth, side, halfSide);
                PathRenderer.drawPath(canvas, points, paint);
                // The bottom vertex sits at y+1.5*side and the next row's top vertex at
                // y+2.5*side, so this connector of length side joins them exactly.
                canvas.drawLine(points[4].x, points[4].y, points[4].x, points[4].y + side, paint);
            }
        }
        // Restores the caller's stroke so the next pass in drawHexBorders scales from its own
        // width, not from this scaled one.
        paint.setStrokeWidth(strokeWidth);
    }
    
    private void drawHexBorders(final Canvas canvas, final PointF[] points, final int style, final int columns, final int height, final float width, final float halfWidth, final float side, final float halfSide) {
        final Paint paint = PaintFactory.createPaint(this.intParams[1].getColor(), Paint.Style.STROKE, true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        if (style == 0 || style == 1) {
            // Pass widths are 30, 50, 22 and 12 units of width/155; a 155-pixel cell gives 30, 50,
            // 22 and 12 pixels before Border width scaling.
            final float baseStroke = width * 30.0f / 155.0f;
            for (int i = 0; i < 4; ++i) {
                if (i == 0) {
                    paint.setColor(this.intParams[1].getColor());
                }
                else if (i == 1) {
                    paint.setColor(this.intParams[2].getColor());
                }
                else if (i == 2) {
                    paint.setColor(this.intParams[1].getColor());
                }
                else if (i == 3) {
                    paint.setColor(this.intParams[3].getColor());
                }
                if (i == 0) {
                    paint.setStrokeWidth(baseStroke);
                }
                else if (i == 1) {
                    paint.setStrokeWidth(baseStroke * 50.0f / 30.0f);
                }
                else if (i == 2) {
                    paint.setStrokeWidth(baseStroke * 22.0f / 30.0f);
                }
                else if (i == 3) {
                    paint.setStrokeWidth(baseStroke * 12.0f / 30.0f);
                }
                // Style 1 keeps only the 50-unit pass in colour 2 and the 22-unit pass in colour
                // 1; style 0 draws all four passes in order.
                if (style != 1 || (i != 0 && i != 3)) {
                    this.drawHexLines(canvas, paint, points, columns, height, width, halfWidth, side, halfSide);
                }
            }
        }
        else if (style == 2) {
            paint.setColor(this.intParams[1].getColor());
            paint.setStrokeWidth(width / 10.0f);
            this.drawHexLines(canvas, paint, points, columns, height, width, halfWidth, side, halfSide);
        }
        else if (style == 3) {
            paint.setColor(this.intParams[2].getColor());
            paint.setStrokeWidth(width / 10.0f);
            this.drawHexLines(canvas, paint, points, columns, height, width, halfWidth, side, halfSide);
        }
        else if (style == 5) {
            paint.setColor(this.intParams[3].getColor());
            paint.setStrokeWidth(width / 10.0f);
            this.drawHexLines(canvas, paint, points, columns, height, width, halfWidth, side, halfSide);
        }
        else {
            paint.setColor(this.intParams[0].getColor());
            paint.setStrokeWidth(width / 10.0f);
            this.drawHexLines(canvas, paint, points, columns, height, width, halfWidth, side, halfSide);
        }
    }
    
    // Corners of a pointy-top hexagon, starting at its upper-left corner and going clockwise.
    private void computeHexagon(final PointF[] points, final float x, final float y, final float width, final float halfWidth, final float side, final float halfSide) {
        // The cell is 2*side tall, from y-halfSide to y+side+halfSide, and width wide; the
        // caller's array is overwritten in place.
        points[0].x = x;
        points[0].y = y;
        points[1].x = halfWidth + x;
        points[1].y = y - halfSide;
        points[2].x = x + width;
        points[2].y = y;
        points[3].x = x + width;
        points[3].y = y + side;
        points[4].x = x + halfWidth;
        points[4].y = y + side + halfSide;
        points[5].x = x;
        points[5].y = y + side;
    }
    
    @Override
    public Bitmap applyEffect(final Bitmap bitmap) {
        try {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final int count = this.rangedParams[0].getValue();
            // Example: width 600 and Count 6 give cells 100 wide and side 100/√3 ≈ 57.7, the side
            // length of a regular hexagon that is 100 wide.
            final float cellWidth = Math.max(1.0f, (float)width / count);
            final float side = cellWidth / (float)Math.sqrt(3.0);
            final Bitmap result = BitmapUtils.createBitmap(width, height, this.intParams[0].getColor(), this.boolParams[0].checked);
            final Canvas canvas = new Canvas(result);
            final Paint fillPaint = PaintFactory.createFillPaint(this.intParams[0].getColor(), true);
            // One array is reused for every cell, so each computeHexagon call must come right
            // before the draw that uses it.
            final PointF[] points = new PointF[6];
            for (int i = 0; i < 6; ++i) {
                points[i] = new PointF(0.0f, 0.0f);
            }
            final float halfSide = side / 2.0f;
            final float halfWidth = cellWidth / 2.0f;
            final int style = this.listParams[0].getIndex();
            // With transparency on, no cells are filled and only the borders are drawn.
            if (!this.boolParams[0].checked) {
                // Styles 0 to 2 leave every cell in the background colour.
                if (style == 0 || style == 1 || style == 2) {}
                else if (style == 3 || style == 4) {
                    fillPaint.setColor(this.intParams[1].getColor());
                    for (int column = 0; column < count + 1; ++column) {
                        final float x = column * cellWidth - halfWidth;
                        for (float y = -halfSide; y - halfSide < height; y += 3.0f * side) {
                            // Only every third column is filled, with a second cell 1.5 widths to
                            // the right on the offset row; Count 6 fills columns 0, 3 and 6.
                            if (column % 3 == 0) {
                                this.computeHexagon(points, x, y, cellWidth, halfWidth, side, halfSide);
                                PathRenderer.drawPath(canvas, points, fillPaint);
                                this.computeHexagon(points, x + cellWidth * 2.0f - halfWidth, y + side + halfSide, cellWidth, halfWidth, side, halfSide);
                                PathRenderer.drawPath(canvas, points, fillPaint);
                            }
                        }
                    }
                }
                else if (style == 5 || style == 6) {
                    for (int column = 0; column < count + 1; ++column) {
                        final float x = column * cellWidth - halfWidth;
                        for (float y = -halfSide; y - halfSide < height; y += 3.0f * side) {
                            if (column % 3 == 0) {
                                fillPaint.setColor(this.intParams[1].getColor());
                                this.computeHexagon(points, x, y, cellWidth, halfWidth, side, halfSide);
                                PathRenderer.drawPath(canvas, points, fillPaint);
                                this.computeHexagon(points, x + cellWidth * 2.0f - halfWidth, y + side + halfSide, cellWidth, halfWidth, side, halfSide);
                                PathRenderer.drawPath(canvas, points, fillPaint);
                                // Styles 5 and 6 also fill, in colour 2, the cell one width to the
                                // right and the offset cell one width past the first offset cell.
                                fillPaint.setColor(this.intParams[2].getColor());
                                this.computeHexagon(points, x + cellWidth, y, cellWidth, halfWidth, side, halfSide);
                                PathRenderer.drawPath(canvas, points, fillPaint);
                                this.computeHexagon(points, x + cellWidth * 3.0f - halfWidth, y + side + halfSide, cellWidth, halfWidth, side, halfSide);
                                PathRenderer.drawPath(canvas, points, fillPaint);
                            }
                        }
                    }
                }
                else {
                    for (int column = 0; column < count + 1; ++column) {
                        final float x = column * cellWidth - halfWidth;
                        for (float y = -halfSide; y - halfSide < height; y += 3.0f * side) {
                            // nextInt(length - 1) + 1 yields slots 1 to 4, never the background;
                            // each cell is chosen on its own, so repeated calls give different
                            // results.
                            fillPaint.setColor(this.intParams[this.random.nextInt(this.intParams.length - 1) + 1].getColor());
                            this.computeHexagon(points, x, y, cellWidth, halfWidth, side, halfSide);
                            PathRenderer.drawPath(canvas, points, fillPaint);
                            fillPaint.setColor(this.intParams[this.random.nextInt(this.intParams.length - 1) + 1].getColor());
                            this.computeHexagon(points, x + halfWidth, y + side + halfSide, cellWidth, halfWidth, side, halfSide);
                            PathRenderer.drawPath(canvas, points, fillPaint);
                        }
                    }
                }
            }
            // Borders come after the fills so they are painted on top of them.
            this.drawHexBorders(canvas, points, style, count, height, cellWidth, halfWidth, side, halfSide);
            return result;
        }
        catch (Exception ex) {
            // Any failure, such as a null bitmap, makes the result null, and callers have to
            // handle that.
            ex.getMessage();
            return null;
        }
    }
    
    @Override
    public void randomizeAll(final boolean option) {
        // Count gets the bounds 2 and 20 and Border width the bounds 10 and 40.
        this.randomizeRangedParamInRange(0, 2, 20);
        this.randomizeRangedParamInRange(1, 10, 40);
        // Transparency is turned off so the randomized fills are visible.
        this.boolParams[0].checked = false;
        final int[] palette = PaletteUtil.randomPalette(this.random, true);
        // Slot i takes palette entry i, and empty slots are skipped.
        for (int i = 0; i < this.intParams.length; ++i) {
            final ColorParam colorParam = this.intParams[i];
            if (colorParam != null) {
                colorParam.setColor(palette[i]);
            }
        }
        this.randomizeListParam(0);
    }
}

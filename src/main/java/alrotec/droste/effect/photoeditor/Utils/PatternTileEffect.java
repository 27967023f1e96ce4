/*
 * Paints a repeating retro pattern from five colors; the drawing reads only the input's
 * dimensions. Count sets how many square tiles span the width, and Style picks a drawing family.
 * Seamless tile replaces the canvas with a width-by-width square holding exactly Count rows.
 * Private helpers each draw one primitive (a dot, a bar with a round end, or a stripe), and calls
 * are layered back to front, so later calls cover earlier ones. Any exception returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PatternTileEffect extends BaseEffect {

    public PatternTileEffect() {
        this.effectType = EffectType.Fifties;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 4, 1, 20);
        this.boolParams[0] = new BoolOption("Seamless tile", Boolean.FALSE);
        this.intParams = new ColorParam[5];
        this.intParams[0] = new ColorParam(-12052480);
        this.intParams[1] = new ColorParam(-16673602);
        this.intParams[2] = new ColorParam(-1911913);
        this.intParams[3] = new ColorParam(-15744024);
        this.intParams[4] = new ColorParam(-1581376);
        // Style indexes 2–3, 4 and 5–6 have their own branches in applyEffect; every other index,
        // including 0 and 1, draws the rounded-bar grid.
        this.listParams[0] = new CategoryParameter("Style", 0, "Style", 7);
    }

    private void drawDot(Canvas c, Paint p, float x, float y, float dotSize) {
        // Draws the circle inscribed in the dotSize square whose top-left corner is (x, y).
        float radius = dotSize / 2.0f;
        c.drawCircle(x + radius, y + radius, radius, p);
    }

    private void drawRoundedBar(Canvas c, Paint p, float x, float y, float width, float gap) {
        // gap is a percentage of width. With width 100 and gap 30, diagSize is 30, halfGap 15 and
        // halfPadding 35, giving a circle of radius 35 centered at (x+50, y+50) and a rect from
        // x+15 to x+85 and from y+50 to y+150. Larger gaps give smaller shapes set further in, so
        // successive calls nest.
        float spacingSize = gap * width;
        float diagSize = spacingSize / 100.0f;
        float halfGap = diagSize / 2.0f;
        float halfPadding = (width - diagSize) / 2.0f;
        float barX = x + halfGap;
        float barY = y + halfGap + halfPadding;
        c.drawCircle(barX + halfPadding, barY, halfPadding, p);
        c.drawRect(barX, barY, (barX + width) - diagSize, barY + width, p);
    }

    private void drawStripe(Canvas c, Paint p, float x, float y, float width, float gap, int count, int mode) {
        // A circle of radius width/2 is placed count*gap to the right of x, and a gap-wide rect of
        // height width+1 starts mode*gap further right, both lifted half a pixel above y.
        float baseY = y - 0.5f;
        float diamondSize = width / 2.0f;
        float gridX = (((float) count) * gap) + x;
        c.drawCircle(gridX + diamondSize, baseY + diamondSize, diamondSize, p);
        float gridX2 = gridX + (((float) mode) * gap);
        c.drawRect(gridX2, baseY, gridX2 + gap, (baseY + width) + 1.0f, p);
    }

    private void drawPatternRow(Canvas c, Paint k, Paint p0, Paint p1, Paint p2, float x, float y, float width) {
        // Nine bars with gaps from 0 to 78 are stacked, alternating k with the other paints, so
        // each later and smaller bar paints a band inside the previous one.
        drawRoundedBar(c, k, x, y, width, 0.0f);
        drawRoundedBar(c, p0, x, y, width, 8.0f);
        drawRoundedBar(c, k, x, y, width, 30.0f);
        drawRoundedBar(c, p1, x, y, width, 35.0f);
        drawRoundedBar(c, k, x, y, width, 45.0f);
        drawRoundedBar(c, p1, x, y, width, 50.0f);
        drawRoundedBar(c, k, x, y, width, 66.0f);
        drawRoundedBar(c, p2, x, y, width, 70.0f);
        drawRoundedBar(c, k, x, y, width, 78.0f);
    }

    @Override
    public Bitmap applyEffect(Bitmap input) {
        try {
            int width = input.getWidth();
            int height = input.getHeight();
            int count = this.rangedParams[0].getValue();
            int rows = count;
            // Tiles are square and at least one pixel wide; width 1000 with Count 4 gives 250.
            float tileW = Math.max(1.0f, ((float) width) / ((float) count));
            float tileH = tileW;
            Bitmap pattern = null;
            if (this.boolParams[0].checked) {
                pattern = BitmapUtils.createBitmap(width, width, this.intParams[0].getValue(), false);
            } else {
                // This covers the height plus one row for the partial last row; height 1300 / 250
                // = 5.2 gives 6 rows.
                rows = ((int) Math.max(1.0f, ((float) height) / tileH)) + 1;
                pattern = BitmapUtils.createFilledBitmapLike(input, this.intParams[0].getValue(), false);
            }
            Canvas canvas = new Canvas(pattern);
            Paint p0 = PaintFactory.createFillPaint(this.intParams[0].getValue(), true);
            Paint p1 = PaintFactory.createFillPaint(this.intParams[1].getValue(), true);
            Paint p2 = PaintFactory.createFillPaint(this.intParams[2].getValue(), true);
            Paint p3 = PaintFactory.createFillPaint(this.intParams[3].getValue(), true);
            Paint p4 = PaintFactory.createFillPaint(this.intParams[4].getValue(), true);
            int style = this.listParams[0].getIndex();
            // offset is half a tile and diag an eighth of one; the branches below scale their
            // shapes from these values.
            float offset = tileW / 2.0f;
            float diag = tileW / 8.0f;
            if (style == 2 || style == 3) {
                for (int row = 0; row < rows; row++) {
                    for (int column = 0; column < count; column++) {
                        float x = ((float) column) * tileW;
                        float y = ((float) row) * tileH;
                        // In the upper half of the tile, stripes are placed from 4*diag down to 0,
                        // so the p0 stripe at the left edge is drawn last and sits on top.
                        drawStripe(canvas, p1, x, y, offset, diag, 4, 1);
                        drawStripe(canvas, p2, x, y, offset, diag, 3, 1);
                        drawStripe(canvas, p3, x, y, offset, diag, 2, 1);
                        drawStripe(canvas, p4, x, y, offset, diag, 1, 1);
                        drawStripe(canvas, p0, x, y, offset, diag, 0, 1);
                        // The lower half uses mode 2 and the reverse color order, stacking from
                        // the left, so the p0 stripe at 4*diag sits on top.
                        float y2 = y + offset;
                        drawStripe(canvas, p4, x, y2, offset, diag, 0, 2);
                        drawStripe(canvas, p3, x, y2, offset, diag, 1, 2);
                        drawStripe(canvas, p2, x, y2, offset, diag, 2, 2);
                        drawStripe(canvas, p1, x, y2, offset, diag, 3, 2);
                        drawStripe(canvas, p0, x, y2, offset, diag, 4, 2);
                        if (style == 2) {
                            // Style 2 adds two targets per tile. Four concentric dots fill the
                            // top-left half-tile square, and the same set in reversed colors sits
                            // half a tile further along the diagonal. Each inner offset is half
                            // the size difference from the outer dot (for example 7/40 of dotSize
                            // for a 13/20 dot), which keeps all four dots centered.
                            float dotSize = (offset * 8.0f) / 9.0f;
                            float dotOffset = (offset - dotSize) / 2.0f;
                            float innerX = x + dotOffset;
                            float innerY = y + dotOffset;
                            drawDot(canvas, p1, innerX, innerY, dotSize);
                            drawDot(canvas, p2, innerX + (dotSize * 7.0f) / 40.0f, innerY + ((7.0f * dotSize) / 40.0f), (13.0f * dotSize) / 20.0f);
                            drawDot(canvas, p3, innerX + (dotSize * 6.0f) / 20.0f, innerY + ((6.0f * dotSize) / 20.0f), (dotSize * 8.0f) / 20.0f);
                            drawDot(canvas, p4, innerX + ((dotSize * 8.0f) / 20.0f), innerY + ((8.0f * dotSize) / 20.0f), (4.0f * dotSize) / 20.0f);
                            float innerX2 = innerX + offset;
                            float innerY2 = innerY + offset;
                            drawDot(canvas, p4, innerX2, innerY2, dotSize);
                            drawDot(canvas, p3, innerX2 + ((7.0f * dotSize) / 40.0f), innerY2 + ((7.0f * dotSize) / 40.0f), (13.0f * dotSize) / 20.0f);
                            drawDot(canvas, p2, innerX2 + ((6.0f * dotSize) / 20.0f), innerY2 + ((6.0f * dotSize) / 20.0f), (dotSize * 8.0f) / 20.0f);
                            drawDot(canvas, p1, innerX2 + ((dotSize * 8.0f) / 20.0f), innerY2 + ((8.0f * dotSize) / 20.0f), (4.0f * dotSize) / 20.0f);
                        }
                    }
                }
                return pattern;
            } else if (style == 4) {
                Paint[] palette = {p0, p1, p2, p3, p4};
                for (int row = 0; row < rows; row++) {
                    // Each row walks from the right edge leftward in diag steps until it passes
                    // -offset, cycling p0 to p4; c2 ends as the index of the last stripe drawn.
                    int backSmall = -1;
                    float y3 = ((float) row) * tileH;
                    float x2 = (float) width;
                    int c2 = 0;
                    int i = 0;
                    while (x2 >= (-offset)) {
                        if (!(x2 < (-1.0f) || x2 > 1.0f || backSmall != -1)) {
                            backSmall = i % 5;
                        }
                        drawStripe(canvas, palette[i % 5], x2, y3, offset, diag, 0, 1);
                        x2 -= diag;
                        i++;
                        c2 = i - 1;
                    }
                    float y4 = y3 + offset;
                    // The lower half starts where the upper walk stopped and moves right.
                    // palette[4 - (i2 % 5)] first picks palette[c2 % 5] and then steps backward;
                    // for example, c2 % 5 = 2 gives i2 = 2 and the colors p2, p1, p0, p4 and so
                    // on.
                    int i2 = 4 - (c2 % 5);
                    float x3 = x2;
                    while (x3 <= ((float) width)) {
                        drawStripe(canvas, palette[4 - (i2 % 5)], x3, y4, offset, diag, 0, 2);
                        x3 += diag;
                        i2++;
                    }
                }
                return pattern;
            } else if (style == 5 || style == 6) {
                // Rows and columns start at -1 so that dots belonging to the cell above or to the
                // left still reach into the top and left edges.
                for (int row = -1; row < rows; row++) {
                    for (int column = -1; column < count; column++) {
                        // Both background dots are centered on the cell's bottom-right corner
                        // (x4+tileW, y5+tileW): the 96% dot starts 0.52 tileW in, and the 150% dot
                        // drawn after it starts 0.25 tileW in.
                        float dotSize2 = (96.0f * tileW) / 100.0f;
                        float x4 = ((float) column) * tileW;
                        float centerX = x4 + offset;
                        float innerOffset = (tileW - dotSize2) / 2.0f;
                        float y5 = ((float) row) * tileH;
                        float centerY = y5 + offset;
                        drawDot(canvas, p1, centerX + innerOffset, centerY + innerOffset, dotSize2);
                        float dotSize3 = (45.0f * tileW) / 30.0f;
                        float ringOffset = (tileW - dotSize3) / 2.0f;
                        drawDot(canvas, p2, centerX + ringOffset, centerY + ringOffset, dotSize3);
                        // Only real cells get the foreground dots, sized and placed in 122nds of a
                        // tile: four dots from 84/122 down to 22/122 near the top-left, and three
                        // near the bottom-right. Styles 5 and 6 differ only in the colors of those
                        // last three dots.
                        if (row >= 0 && column >= 0) {
                            drawDot(canvas, p4, x4, y5, (84.0f * tileW) / 122.0f);
                            float mediumOffset = (tileW * 8.0f) / 122.0f;
                            drawDot(canvas, p1, x4 + mediumOffset, y5 + mediumOffset, (58.0f * tileW) / 122.0f);
                            float smallOffset = (14.0f * tileW) / 122.0f;
                            float smallDot = (36.0f * tileW) / 122.0f;
                            drawDot(canvas, p2, x4 + smallOffset, y5 + smallOffset, smallDot);
                            float tinyOffset = (18.0f * tileW) / 122.0f;
                            float tinyDot = (22.0f * tileW) / 122.0f;
                            drawDot(canvas, p0, x4 + tinyOffset, y5 + tinyOffset, tinyDot);
                            float secondOffset = (66.0f * tileW) / 122.0f;
                            drawDot(canvas, style == 5 ? p4 : p3, x4 + secondOffset, y5 + secondOffset, (56.0f * tileW) / 122.0f);
                            float secondSmallOffset = (80.0f * tileW) / 122.0f;
                            drawDot(canvas, style == 5 ? p1 : p0, x4 + secondSmallOffset, y5 + secondSmallOffset, smallDot);
                            float secondTinyOffset = (90.0f * tileW) / 122.0f;
                            drawDot(canvas, style == 5 ? p0 : p4, x4 + secondTinyOffset, y5 + secondTinyOffset, tinyDot);
                        }
                    }
                }
                return pattern;
            } else {
                // Columns run to count inclusive and rows start at -1 so the half-tile-shifted
                // grid reaches the left and top edges; the unshifted grid skips those extra cells.
                for (int row = -1; row < rows; row++) {
                    for (int column = 0; column < count + 1; column++) {
                        if (row >= 0 && column < count) {
                            // drawPatternRow takes p0 as the k paint that separates the bands,
                            // followed by three band colors.
                            drawPatternRow(canvas, p0, p1, p2, p3, ((float) column) * tileW, ((float) row) * tileH, tileW);
                        }
                        // On the shifted grid, style 0 uses p3, p2 and p1 for the bands, while the
                        // other styles keep p1, p2 and p3.
                        if (style == 0) {
                            drawPatternRow(canvas, p0, p3, p2, p1, (((float) column) * tileW) - offset, (((float) row) * tileH) + offset, tileW);
                        } else {
                            drawPatternRow(canvas, p0, p1, p2, p3, (((float) column) * tileW) - offset, (((float) row) * tileH) + offset, tileW);
                        }
                    }
                }
                return pattern;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean palette) {
        super.randomizeAll(palette);
        randomizeRangedParamInRange(0, 1, 10);
        // Count is randomized from 1 to 10, Seamless is set 10% of the time, and the colors come
        // from a random palette; null color slots are skipped.
        this.boolParams[0].checked = chance(10);
        int[] paletteColors = PaletteUtil.randomPalette(this.random, true);
        int i = 0;
        while (true) {
            if (i < this.intParams.length) {
                if (this.intParams[i] != null) {
                    this.intParams[i].setValue(paletteColors[i]);
                }
                i++;
            } else {
                return;
            }
        }
    }
}

/*
 * Draws a grid of stroked lines and filled colored blocks over a background color, using only the
 * input bitmap's size and not its pixels in the random branch. applyEffect takes one of two paths.
 * When useSpecialLayout is set and chance(10) holds, it draws a fixed layout at set fractions of
 * the image. Otherwise it picks random grid coordinates, builds twelve axis-aligned segments, lets
 * clipSegment and isBlocked push free segment ends out to the border, fills and outlines blocks,
 * draws the lines and crops the result. The five colors live in intParams, which randomizeAll can
 * reset between calls.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;

public class MondriaanEffect extends BaseEffect {

    /**
     * When true, applyEffect may take the fixed-layout branch, still gated by chance(10); when
     * false, only the random grid is drawn.
     */
    private boolean useSpecialLayout = true;

    public MondriaanEffect() {
        effectType = EffectType.Mondriaan;
        // Roles by index as applyEffect uses them: 0 is the line, outline and dark-block color, 1
        // to 3 are the block fills, and 4 is the background.
        intParams = new ColorParam[5];
        intParams[0] = new ColorParam(Color.BLACK);
        intParams[1] = new ColorParam(Color.RED);
        intParams[2] = new ColorParam(Color.YELLOW);
        intParams[3] = new ColorParam(Color.BLUE);
        intParams[4] = new ColorParam(Color.WHITE);
    }

    private void drawLine(Canvas canvas, Paint paint, Point p1, Point p2){
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
    }

    /**
     * Canvas.drawRect takes right and bottom edges rather than sizes, so the size is added to the
     * origin here.
     */
    private void drawRect(Canvas canvas, Paint paint, int x, int y, int w, int h){
        canvas.drawRect(x, y, x+w, y+h, paint);
    }

    // Moves each end of s0 that no other segment blocks out to the image border.
    private Segment clipSegment(Segment s0, int maxX, int maxY,
                                Segment s11, Segment s12, Segment s13, Segment s14, Segment s15, Segment s16,
                                Segment s17, Segment s18, Segment s19, Segment s110, Segment s111){

        // End a may move only if none of the eleven others blocks it; the && chain stops at the
        // first blocking segment.
        if(!isBlocked(s0.a,   s0, s11, maxX, maxY) && !isBlocked(s0.a,   s0, s12, maxX, maxY) && !isBlocked(s0.a,   s0, s13, maxX, maxY) &&
                !isBlocked(s0.a,   s0, s14, maxX, maxY) && !isBlocked(s0.a,   s0, s15, maxX, maxY) && !isBlocked(s0.a,   s0, s16, maxX, maxY) &&
                !isBlocked(s0.a,   s0, s17, maxX, maxY) && !isBlocked(s0.a,   s0, s18, maxX, maxY) && !isBlocked(s0.a,   s0, s19, maxX, maxY) &&
                !isBlocked(s0.a,   s0, s110, maxX, maxY) && !isBlocked(s0.a,   s0, s111, maxX, maxY) ){

            // Equal y marks a horizontal segment. Its a end moves away from b, to x = 0 when a
            // lies left of or on b, else to maxX. Vertical segments do the same along y.
            if(s0.a.y == s0.b.y){
                if(s0.a.x <= s0.b.x)
                    s0.a.x = 0;
                else
                    s0.a.x = maxX;
            } else {
                if(s0.a.y <= s0.b.y)
                    s0.a.y = 0;
                else
                    s0.a.y = maxY;
            }
        }

        // Checked after a may already have moved, but the move keeps a on the same side of b, so
        // the direction tests below still hold. Example: a.x 300, b.x 700 becomes a.x 0, and b
        // then goes to maxX.
        if(!isBlocked(s0.b,  s0, s11, maxX,   maxY) && !isBlocked(s0.b,  s0, s12, maxX, maxY) && !isBlocked(s0.b,  s0, s13, maxX, maxY) &&
                !isBlocked(s0.b,  s0, s14, maxX,   maxY) && !isBlocked(s0.b,  s0, s15, maxX, maxY) && !isBlocked(s0.b,  s0, s16, maxX, maxY) &&
                !isBlocked(s0.b,  s0, s17, maxX,   maxY) && !isBlocked(s0.b,  s0, s18, maxX, maxY) && !isBlocked(s0.b,  s0, s19, maxX, maxY) &&
                !isBlocked(s0.b,  s0, s110, maxX,  maxY) && !isBlocked(s0.b, s0, s111, maxX, maxY) ){

            if(s0.a.y == s0.b.y){
                if(s0.a.x <= s0.b.x)
                    s0.b.x = maxX;
                else
                    s0.b.x = 0;
            } else {
                if(s0.a.y <= s0.b.y)
                    s0.b.y = maxY;
                else
                    s0.b.y = 0;
            }
        }
        return s0;
    }

    // True if p lies on the border or on the perpendicular segment st.
    private boolean isBlocked(Point p, Segment s0, Segment st, int maxX, int maxY){

        // An end already on the border counts as blocked, so clipSegment leaves it where it is.
        if(p.x == 0 || p.x == maxX || p.y == 0 || p.y == maxY)
            return true;

        if(s0.a.y == s0.b.y){
            // Parallel segments never block.
            if(st.a.y == st.b.y)
                return false;

            // Only the open interior of st counts, since the bounds are strict, and the two
            // clauses accept st drawn in either direction. Example: p (200, 300) against st from
            // (200, 100) to (200, 500) is blocked, but p (200, 500), touching st's end, is not.
            if((p.x == st.a.x && p.y > st.a.y && p.y < st.b.y) ||
                    (p.x == st.a.x && p.y > st.b.y && p.y < st.a.y))
                return true;
        }

        if(s0.a.x == s0.b.x){
            if(st.a.x == st.b.x)
                return false;

            if((p.y == st.a.y && p.x > st.a.x && p.x < st.b.x) ||
                    (p.y == st.a.y && p.x > st.b.x && p.x < st.a.x))
                return true;
        }

        return false;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {

        // Any exception in either branch makes applyEffect return null, so callers must handle a
        // null bitmap.
        try {
            Bitmap originalImage = bitmap;
            int width = originalImage.getWidth();
            int height = originalImage.getHeight();

            Paint paintBlack = PaintFactory.createFillPaint(intParams[0].getColor(), false);
            Paint paintRed = PaintFactory.createFillPaint(intParams[1].getColor(), false);
            Paint paintYellow = PaintFactory.createFillPaint(intParams[2].getColor(), false);
            Paint paintBlue = PaintFactory.createFillPaint(intParams[3].getColor(), false);

            Segment s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s0;
            Point a, b;

            // Example: 800 by 600 gives 600 / 40 = 15 pixels.
            int strokeWidth = Math.min(width, height) / 40;

            if(useSpecialLayout && chance(10)){
                // Fixed fractions: for a width of 1000 the columns are 100, 350, 600 and 950, and
                // s2 and s5 sit at width / 5 = 200 and width * 155 / 200 = 775. These segments are
                // not clipped, so their ends are set to meet exactly.
                int x1 = 10 * width / 100;
                int x2 = 35 * width / 100;
                int x3 = 60 * width / 100;
                int x4 = 95 * width / 100;
                int y1 = 10 * height / 100;
                int y2 = 35 * height / 100;
                int y3 = 60 * height / 100;
                int y4 = 75 * height / 100;
                int y5 = 85 * height / 100;
                int y6 = 95 * height / 100;

                Bitmap bitmap1 = BitmapUtils.withBackground(originalImage, intParams[4].getColor(), false);
                Canvas canvas = new Canvas(bitmap1);
                Paint strokePaint = PaintFactory.createPaint(intParams[0].getColor(), Style.STROKE, false);
                strokePaint.setStrokeWidth(strokeWidth);

                s1 = new Segment(x1, y1, x1, height);
                s2 = new Segment(width / 5, 0, width / 5, y1);
                s3 = new Segment(x2, y3, x2, height);
                s4 = new Segment(x4, 0, x4, height);

                s5 = new Segment(width*155/200, y2, width*155/200, y3);
                s6 = new Segment(0, y1, x4, y1);
                s7 = new Segment(0, y2, x1, y2);
                s8 = new Segment(x3, y2, x4, y2);
                s9 = new Segment(0, y4, width, y4);
                s10 = new Segment(x2, y6, x4, y6);
                s11 = new Segment(x1, y5, x3, y5);
                s0 = new Segment(x3, 0, x3, y6);
                Segment s113 = new Segment(x1, y3, x4, y3);

                // Blocks are filled before any line is drawn, so the black strokes cover the block
                // edges.
                drawRect(canvas, paintRed, x1, y1, x3 - x1, y3 - y1);
                drawRect(canvas, paintYellow, x3, 0, x4 - x3, y2 + 0);
                drawRect(canvas, paintYellow, 0, y4, x1 + 0, height - y4);
                drawRect(canvas, paintBlue, x3, y4, x4 - x3, y6 - y4);
                drawRect(canvas, paintRed, x4, y4, width - x4, height - y4);
                drawRect(canvas, paintBlack, x1, y3, x2 - x1, y5 - y3);
                drawRect(canvas, paintBlack, x2, y5, x3 - x2, y6 - y5);

                drawLine(canvas,strokePaint, s1.a, s1.b);
                drawLine(canvas,strokePaint, s2.a, s2.b);
                drawLine(canvas,strokePaint, s3.a, s3.b);
                drawLine(canvas,strokePaint, s4.a, s4.b);
                drawLine(canvas,strokePaint, s5.a, s5.b);
                drawLine(canvas,strokePaint, s6.a, s6.b);
                drawLine(canvas,strokePaint, s7.a, s7.b);
                drawLine(canvas,strokePaint, s8.a, s8.b);
                drawLine(canvas,strokePaint, s9.a, s9.b);
                drawLine(canvas,strokePaint, s10.a, s10.b);
                drawLine(canvas,strokePaint, s11.a, s11.b);
                drawLine(canvas,strokePaint, s0.a, s0.b);
                drawLine(canvas,strokePaint, s113.a, s113.b);

                return bitmap1;
            }


            // The canvas is strokeWidth larger to the right and bottom. The later crop keeps only
            // the top-left width by height, so strokes centred on x = w or y = h fall wholly
            // outside the result.
            Bitmap bitmap2 = BitmapUtils.createBitmap(width + strokeWidth, height + strokeWidth, intParams[4].getColor(), false);
            int w = bitmap2.getWidth();
            int h = bitmap2.getHeight();
            Canvas canvas = new Canvas(bitmap2);
            Paint strokePaint = PaintFactory.createPaint(intParams[0].getColor(), Style.STROKE, false);
            strokePaint.setStrokeWidth(Math.min(w, h) / 40);

            // Each coordinate is a percentage times the size. A coin flip picks a preset base,
            // otherwise nextInt(18) * 5 gives 0 to 85, and 5 is then added, so the range is 5 to
            // 90 percent. Example: w = 1000 with the preset base 30 gives (30 + 5) * 1000 / 100 =
            // 350. Random picks can leave coordinates out of order.
            int x0 = ((random.nextInt(2) == 0 ? 5 : random.nextInt(18) * 5) + 5) * w/100;
            int x1 = ((random.nextInt(2) == 0 ? 30 : random.nextInt(18) * 5) + 5) * w/100;
            int x2 = ((random.nextInt(2) == 0 ? 55 : random.nextInt(18) * 5) + 5) * w/100;
            // The rightmost column and lowest row use chance(20) instead of a coin flip for their
            // 90 percent preset.
            int x3 = ((chance(20) ? 85 : random.nextInt(18) * 5) + 5) * w/100;
            int y0 = ((random.nextInt(2) == 0 ? 5 : random.nextInt(18) * 5) + 5) * h/100;
            int y1 = ((random.nextInt(2) == 0 ? 30 : random.nextInt(18) * 5) + 5) * h/100;
            int y2 = ((random.nextInt(2) == 0 ? 55 : random.nextInt(18) * 5) + 5) * h/100;
            int y3 = ((random.nextInt(2) == 0 ? 70 : random.nextInt(18) * 5) + 5) * h/100;
            int y4 = ((random.nextInt(2) == 0 ? 80 : random.nextInt(18) * 5) + 5) * h/100;
            int y5 = ((chance(20) ? 85 : random.nextInt(18) * 5) + 5) * h/100;

            s1 = new Segment(x0, y0, x0, h);
            s2 = new Segment(w/5, 0, w/5, y0);
            s3 = new Segment(x1, y2, x1, h);
            s4 = new Segment(x3, 0, x3, y2);

            s5 = new Segment(0, y0, x3, y0);
            s6 = new Segment(0, y1, x0, y1);
            s7 = new Segment(x2, y1, x3, y1);
            s8 = new Segment(0, y3, w, y3);
            s9 = new Segment(x1, y5, x3, y5);
            s10 = new Segment(x0, y4, x2, y4);
            s11 = new Segment(x2, 0, x2, y5);
            s0 = new Segment(x0, y2, x3, y2);

            // clipSegment changes each segment in place and returns it. Each one is clipped against
            // the other eleven, and can only move an end that is not already on the border.
            s1 = clipSegment(s1, w, h, s0, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11);
            // Because clipSegment moves ends in place, each later call is tested against segments
            // that earlier calls already extended. Changing this order can change which ends reach
            // the border.
            s2 = clipSegment(s2, w, h, s0, s1, s3, s4, s5, s6, s7, s8, s9, s10, s11);
            s3 = clipSegment(s3, w, h, s0, s1, s2, s4, s5, s6, s7, s8, s9, s10, s11);
            s4 = clipSegment(s4, w, h, s0, s1, s2, s3, s5, s6, s7, s8, s9, s10, s11);
            s5 = clipSegment(s5, w, h, s0, s1, s2, s3, s4, s6, s7, s8, s9, s10, s11);
            s6 = clipSegment(s6, w, h, s0, s1, s2, s3, s4, s5, s7, s8, s9, s10, s11);
            s7 = clipSegment(s7, w, h, s0, s1, s2, s3, s4, s5, s6, s8, s9, s10, s11);
            s8 = clipSegment(s8, w, h, s0, s1, s2, s3, s4, s5, s6, s7, s9, s10, s11);
            s9 = clipSegment(s9, w, h, s0, s1, s2, s3, s4, s5, s6, s7, s8, s10, s11);
            s10 = clipSegment(s10, w, h, s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s11);
            s11 = clipSegment(s11, w, h, s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10);
            s0 = clipSegment(s0, w, h, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11);

            // min and abs keep the block valid whichever of x0 and x2, or y0 and y2, is larger,
            // since the random coordinates are unordered.
            drawRect(canvas, paintRed, Math.min(x0, x2), Math.min(y0, y2), Math.abs(x2-x0), Math.abs(y2-y0));
            drawRect(canvas, strokePaint, Math.min(x0, x2), Math.min(y0, y2), Math.abs(x2-x0), Math.abs(y2-y0));
            drawRect(canvas, paintYellow, Math.min(x2, x3), 0, Math.abs(x3-x2), Math.abs(y1+0));
            // The outline starts strokeWidth above the canvas and is that much taller, so its top
            // edge is drawn off the canvas.
            drawRect(canvas, strokePaint, Math.min(x2, x3), 0-strokeWidth, Math.abs(x3-x2), Math.abs(y1+0) + strokeWidth);

            // nextInt(101) yields 0 to 100, of which 26 values are multiples of 4, so this block
            // appears for about a quarter of draws.
            if(random.nextInt(100+1) % 4 == 0) {
                drawRect(canvas, paintYellow, 0, y3, Math.abs(x0 + 0), Math.abs(h - y3));
                drawRect(canvas, strokePaint, 0 - strokeWidth, y3, Math.abs(x0 + 0) + strokeWidth, Math.abs(h - y3));
            }
            // 51 of the 101 possible values are even, so this block appears for about half of
            // draws.
            if(random.nextInt(100+1) % 2 == 0){
                drawRect(canvas, paintRed, x3, y3, Math.abs(w - x3), Math.abs(h - y3));
                drawRect(canvas, strokePaint, x3, y3, Math.abs(w - x3), Math.abs(h - y3));
            }
            // Width and height are capped at half the canvas, so these two blocks never exceed w /
            // 2 by h / 2 even when the coordinates are far apart.
            drawRect(canvas, paintBlue, Math.min(x2, x3), Math.min(y3, y5), Math.min(w / 2, Math.abs(x3 - x2)), Math.min(h / 2, Math.abs(y5 - y3)));
            drawRect(canvas, strokePaint, Math.min(x2, x3), Math.min(y3, y5), Math.min(w / 2, Math.abs(x3 - x2)), Math.min(h / 2, Math.abs(y5 - y3)));
            drawRect(canvas, paintBlack, Math.min(x0, x1), Math.min(y2, y4), Math.min(w / 2, Math.abs(x1 - x0)), Math.min(h / 2, Math.abs(y4 - y2)));
            drawRect(canvas, strokePaint, Math.min(x0, x1), Math.min(y2, y4), Math.min(w / 2, Math.abs(x1 - x0)), Math.min(h / 2, Math.abs(y4 - y2)));

            // Lines are drawn after all blocks so they sit on top of fills and outlines.
            a = s1.a; b = s1.b;
            drawLine(canvas, strokePaint, a, b);
            a = s2.a; b = s2.b;
            drawLine(canvas, strokePaint, a, b);
            a = s3.a; b = s3.b;
            drawLine(canvas, strokePaint, a, b);
            a = s4.a; b = s4.b;
            drawLine(canvas, strokePaint, a, b);
            a = s5.a; b = s5.b;
            drawLine(canvas, strokePaint, a, b);
            a = s6.a; b = s6.b;
            drawLine(canvas, strokePaint, a, b);
            a = s7.a; b = s7.b;
            drawLine(canvas, strokePaint, a, b);
            a = s8.a; b = s8.b;
            drawLine(canvas, strokePaint, a, b);
            a = s9.a; b = s9.b;
            drawLine(canvas, strokePaint, a, b);
            a = s10.a; b = s10.b;
            drawLine(canvas, strokePaint, a, b);
            a = s11.a; b = s11.b;
            drawLine(canvas, strokePaint, a, b);

            a = s0.a; b = s0.b;
            drawLine(canvas, strokePaint, a, b);
            // The crop reads bitmap2, so bitmap2 is recycled only after it.
            Bitmap result = BitmapUtils.crop(bitmap2, 0, 0, originalImage.getWidth(), originalImage.getHeight());
            BitmapUtils.recycle(bitmap2);

        return result;
        } catch (Exception e){return null;}
    }

    @Override
    public void randomizeAll(boolean option) {
        // The palette is read at indexes up to intParams.length - 1, so it needs at least five
        // entries when the chance(33) branch runs.
        int[] randomColors = PaletteUtil.randomPalette(random, true);
        if(chance(33)) {
            for (int i = 0; i < intParams.length; i++)
                if(intParams[i] != null)
                    intParams[i].setColor(randomColors[i]);
        } else {
            intParams[1].setColor(Color.RED);
            intParams[2].setColor(Color.YELLOW);
            intParams[3].setColor(Color.BLUE);
        }
        // Set after both branches, so indexes 0 and 4 stay black and white even when a palette was
        // copied. Only indexes 1 to 3 ever take palette colors.
        intParams[0].setColor(Color.BLACK);
        intParams[4].setColor(Color.WHITE);
    }
}

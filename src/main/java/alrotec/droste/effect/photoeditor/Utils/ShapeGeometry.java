/*
 * Turns shape types into android.graphics Path outlines and fits existing paths into target boxes.
 * createPath draws ovals and rectangles directly, has ShapePathFactory build the heart from the
 * string data wrapped in a ShapePath, and for other types asks buildPoints for a vertex list that
 * it joins into a polygon and then mirrors. transformPath copies a path, can flip it, scales it
 * uniformly or per axis, centres it in the box and turns it about the box centre; fitPath and
 * fitPathToRect call it with fixed flags. The remaining helpers answer questions about a shape
 * type: its corner radius, whether an angle counts as a rotation, and which family it falls in.
 * adjustBounds resets a bounds rectangle to the extent of a set of points. No state is kept
 * between calls, so they can be made in any order.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Holds only static methods and no fields, so calls share no state and need no set-up.
 */
public class ShapeGeometry {

    /**
     * Fits a copy of the path into the box keeping its aspect ratio, with no flips, then turns it
     * by angle degrees about the box centre; the path passed in keeps its shape.
     */
    public static Path fitPath(Path path, float left, float top, float width, float height, final double angle) {
        return transformPath(path, left, top, width, height, angle, false, false, false);
    }

    /**
     * Works on a copy in up to four steps, each applied to the path with its own matrix: mirror,
     * scale to the box, move so the scaled bounds sit centred in the box, then turn about the box
     * centre. The matrix is reset between steps so that no step is combined with one already
     * applied.
     */
    public static Path transformPath(Path path, float left, float top, float width, float height, double angle, boolean flipX, boolean flipY, boolean stretch) {
        // Path(Path) copies the outline, so every later transform call changes only the returned
        // path and not the caller's.
        Path result = new Path(path);
        try {
            RectF bounds = new RectF();
            // Measured once here and reused by both the mirror and the scale step; mirroring keeps
            // width and height, so the scale ratios stay right although the bounds are not
            // measured again in between.
            result.computeBounds(bounds, true);
            Matrix matrix = new Matrix();
            // setTranslate followed by preScale means each point is mirrored first and then
            // shifted, so x becomes bounds.width() - x. For bounds from x 10 to 30 that maps 10 to
            // 10 and 30 to -10; the shape may move, but the centring step measures the bounds anew
            // and removes that offset.
            if (flipX || flipY) {
                float translateX = flipX ? bounds.width() : 0.0f;
                float translateY = flipY ? bounds.height() : 0.0f;
                matrix.setTranslate(translateX, translateY);
                float scaleX = flipX ? -1.0f : 1.0f;
                float scaleY = flipY ? -1.0f : 1.0f;
                matrix.preScale(scaleX, scaleY);
                result.transform(matrix);
                // Reset so the scale below starts from identity instead of repeating the mirror
                // already applied to the path.
                matrix.reset();
            }
            // Uniform fit: one factor, the smaller of the two axis ratios, so the whole shape fits
            // and keeps its proportions. A 50x50 shape in a 200x100 box gets min(4, 2) = 2 and
            // becomes 100x100, leaving 100 units spare across and none down.
            if (!stretch) {
                float min = Math.min(width / bounds.width(), height / bounds.height());
                matrix.setScale(min, min);
            } else {
                // Stretch: each axis gets its own factor, so the same 50x50 shape in a 200x100 box
                // is scaled by 4 and 2 and fills it exactly, changing its proportions.
                matrix.setScale(width / bounds.width(), height / bounds.height());
            }
            // Scaling is about the origin (0, 0), so a shape that did not start there also moves;
            // that is why the bounds are measured again before the centring step.
            result.transform(matrix);
            matrix.reset();
            result.computeBounds(bounds, true);
            // The shape's corner moves to half the unused space on each axis, plus the box origin.
            // In the 200x100 example with a 100x100 shape, it lands at x 50 + left and y 0 + top.
            matrix.setTranslate(((width - bounds.width()) / 2.0f) + left - bounds.left, ((height - bounds.height()) / 2.0f) + top - bounds.top);
            result.transform(matrix);
            // Any non-zero angle takes this branch, including 360, which turns the path a full
            // circle back to where it was; only exactly 0 skips it.
            if (angle != 0.0d) {
                matrix.reset();
                // The pivot is the box centre; since the shape was just centred in the box, this
                // is also the centre of its bounds, so the turn leaves the shape in place instead
                // of swinging it away.
                float halfWidth = width / 2.0f;
                float halfHeight = height / 2.0f;
                // rotate around the centre of the target area
                matrix.setTranslate((-left) - halfWidth, (-top) - halfHeight);
                // The angle is in degrees. The three matrix steps move the pivot to the origin,
                // turn, and move back; for a box at (0, 0) sized 200x100 the pivot is (100, 50)
                // and a 90 degree turn sends (200, 50) to (100, 150).
                matrix.postRotate((float) angle);
                matrix.postTranslate(left + halfWidth, top + halfHeight);
                result.transform(matrix);
            }
        } catch (Exception unused) {
        }
        // If any step throws, the catch swallows it and the copy is returned with whatever steps
        // had finished, so callers get a path back rather than an exception.
        return result;
    }

    /**
     * Same fit as fitPath with the integer Rect turned into float left, top, width and height;
     * right and bottom are used only through width and height.
     */
    public static Path fitPathToRect(Path path, Rect rect, double angle) {
        return transformPath(path, (float) rect.left, (float) rect.top, (float) rect.width(), (float) rect.height(), angle, false, false, false);
    }

    /**
     * Returns a new path for the shape placed in the box at (x, y) with the given size, or null
     * for Pacman, the rounded rectangles and any type whose point list is null or shorter than
     * two. Callers must check for null before drawing.
     */
    public static Path createPath(ShapeType shape, float x, float y, float width, float height, boolean flipX, boolean flipY) {
        // The heart comes from the data strings wrapped in ShapePath; the factory gets the box
        // centre rather than its corner, plus the size, both flip flags and no stretch. For a box
        // at (10, 20) sized 100x60 the centre passed is (60, 50).
        if (shape == ShapeType.Heart) {
            return ShapePathFactory.createPath(new ShapePath("3040|5248|2892|5206|2475|4874|1787|4255|1035|3583|553|3062|341|2692|113|2309|0|1937|0|1576|0|1260|86|977|259|727|418|492|640|310|927|179|1189|60|1456|0|1727|0|2356|0|2793|259|3040|777|3288|259|3725|0|4353|0|4625|0|4892|60|5154|179|5441|310|5663|492|5821|727|5994|977|6081|1260|6081|1576|6081|1937|5971|2307|5751|2686|5531|3065|5048|3591|4301|4262|3604|4891|3184|5220|3040|5248", "033333333333333333333333333333333333333333|n163"), width / 2.0f + x, height / 2.0f + y, width, height, flipX, flipY, false);
        } else if (shape == ShapeType.Circles1) {
            // Circles1 and Ellipse both give one clockwise oval inscribed in the box; flipX and
            // flipY are not used here, and mirroring an oval within its own box would give the
            // same outline anyway.
            Path path = new Path();
            path.addOval(new RectF(x, y, width + x, height + y), Path.Direction.CW);
            return path;
        } else if (shape == ShapeType.Rectangle) {
            // An axis-aligned rectangle covering the box, drawn clockwise; the flip flags are not
            // used.
            Path path = new Path();
            path.addRect(x, y, x + width, y + height, Path.Direction.CW);
            return path;
        } else if (shape == ShapeType.Ellipse) {
            Path path = new Path();
            path.addOval(new RectF(x, y, width + x, height + y), Path.Direction.CW);
            return path;
        } else if (shape == ShapeType.Pacman) {
            // No outline is built for Pacman; the caller receives null.
            return null;
        } else {
            // The rounded types get no path here; cornerRadius gives the corner size for the same
            // six types that isRoundedRect lists.
            if (isRoundedRect(shape)) {
                return null;
            }
            // An angle of 0 makes hasRotation false inside buildPoints, so the points come back
            // unturned. Only the block-cross and star families return an array; every other type
            // reaches the null check below.
            PointF[] points = buildPoints(shape, x, y, width, height, 0.0d);
            if (points == null) {
                return null;
            }
            // A single point cannot form a line, so any list under two points is treated as no
            // shape.
            if (points.length < 2) {
                return null;
            }
            if (points.length < 2) {
                return null;
            }
            Path path = new Path();
            // With nonzero winding, every region the outline goes around is filled, whichever
            // direction the vertices run.
            path.setFillType(Path.FillType.WINDING);
            // The first vertex starts the figure and each following one adds a straight edge, in
            // array order; for the stars that order alternates inner vertex and tip.
            path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                path.lineTo(points[i].x, points[i].y);
            }
            // Two points make a single segment and closing it would only draw back over the same
            // line, so only outlines of three or more points are closed into a polygon.
            if (points.length > 2) {
                path.close();
            }
            // Points from buildPoints are not mirrored, so the flip is applied to the finished
            // path.
            ShapePathFactory.mirror(path, flipX, flipY);
            return path;
        }
    }

    /**
     * When hasRotation says the shape is turned, resets bounds to the box that the given points
     * span; either way it returns the same RectF it was given. The points array must hold at least
     * one point when that test passes; otherwise it is not read at all.
     */
    public static RectF adjustBounds(ShapeType shape, float angle, PointF[] path, RectF bounds) {
        if (hasRotation(shape, angle)) {
            float left = bounds.left;
            float width = bounds.width();
            float top = bounds.top;
            float height = bounds.height();
            // The first point seeds all four extremes, so the loop starts from index 1.
            float minX = path[0].x;
            float minY = path[0].y;
            float maxX = path[0].x;
            float maxY = path[0].y;
            for (int i = 1; i < path.length; ++i) {
                if (path[i].x < minX) minX = path[i].x;
                if (path[i].y < minY) minY = path[i].y;
                if (path[i].x > maxX) maxX = path[i].x;
                if (path[i].y > maxY) maxY = path[i].y;
            }
            // Bounds is replaced only when the span's width or height differs; a span of the same
            // size at another position leaves it unchanged. With bounds 0,0,10,10 and points
            // spanning x -2 to 12 and y 1 to 9, the width 14 differs, so bounds becomes -2,1,12,9.
            if ((maxX - minX) != bounds.width() || (maxY - minY) != bounds.height()) {
                bounds.set(minX, minY, maxX, maxY);
            }
        }
        return bounds;
    }

    /**
     * Starts from half the shorter side and takes sixths of it: RoundedRectangle1 to 5 get five
     * sixths down to one sixth. For 120x60, r is 30, so the five rounded rectangles give 25, 20,
     * 15, 10 and 5, while Capsule and every other type get 30.
     */
    public static float cornerRadius(ShapeType shape, float width, float height) {
        float r = Math.min(width, height) / 2.0f;
        // For Capsule this multiplies and divides by six, leaving r unchanged, and the method then
        // falls through to return r, half the shorter side.
        if (shape == ShapeType.Capsule) r = 6.0f * r / 6.0f;
        if (shape == ShapeType.RoundedRectangle1) return 5.0f * r / 6.0f;
        if (shape == ShapeType.RoundedRectangle2) return 4.0f * r / 6.0f;
        if (shape == ShapeType.RoundedRectangle3) return 3.0f * r / 6.0f;
        if (shape == ShapeType.RoundedRectangle4) return 2.0f * r / 6.0f;
        if (shape == ShapeType.RoundedRectangle5) return 1.0f * r / 6.0f;
        return r;
    }

    /**
     * Same as cornerRadius, using the Rect's integer width and height.
     */
    public static float cornerRadiusFor(ShapeType shape, Rect bounds) {
        return cornerRadius(shape, bounds.width(), bounds.height());
    }

    /**
     * Returns vertices in the box at (x, y), turned by angle degrees about the box centre when
     * hasRotation says the shape counts as turned. The box fractions below are shared by many
     * cases; the star and block-cross cases reassign thirdW, thirdH, quarterW or quarterH as
     * radii, so the values those names hold depend on the case.
     */
    private static PointF[] buildPoints(ShapeType shape, float x, float y, float width, float height, double angle) {
        float halfW = width / 2.0f;
        float thirdW = width / 3.0f;
        float quarterW = width / 4.0f;
        float threeQuarterW = width - quarterW;
        float halfH = height / 2.0f;
        float thirdH = height / 3.0f;
        float quarterH = height / 4.0f;
        float threeQuarterH = height - quarterH;
        // Degrees to radians, read only by the rotation step after the switch; 90 degrees gives
        // about 1.5708.
        double radians = Math.PI * angle / 180.0d;
        // Default number of points or arms; BlockCross16_1, BlockCross16_2, Star16_1, Star16_2 and
        // Star16_Alternating keep this 16 because their branches do not set count.
        int count = 16;
        // Only the block crosses and stars yield a point list; the other outlines end up as null.
        PointF[] points = null;
        switch (shape) {
            case Bin: {
                // This outline is laid on a 48 by 48 grid of the box; for a 96-wide box one unit
                // is 2, so 17 units across is x + 34.
                float unitW = width / 48.0f;
                float unitH = height / 48.0f;
                new PointF(17.0f * unitW + x, y);
                new PointF(30.0f * unitW + x, y);
                new PointF(33.0f * unitW + x, 3.0f * unitH + y);
                new PointF(43.0f * unitW + x, 3.0f * unitH + y);
                new PointF(43.0f * unitW + x, unitH * 10.0f + y);
                new PointF(39.0f * unitW + x, unitH * 10.0f + y);
                new PointF(39.0f * unitW + x, unitH * 46.0f + y);
                new PointF(37.0f * unitW + x, height + y);
                new PointF(10.0f * unitW + x, height + y);
                new PointF(8.0f * unitW + x, unitH * 46.0f + y);
                new PointF(8.0f * unitW + x, unitH * 10.0f + y);
                new PointF(unitW * 4.0f + x, unitH * 10.0f + y);
                break;
            }
            // The shaft runs between a quarter and three quarters of the height, and the head
            // starts at half the width; for 100x80 at the origin the shaft spans y 20 to 60 and
            // the tip is at (100, 40).
            case ArrowRight:
                new PointF(x, y + quarterH);
                new PointF(x + halfW, y + quarterH);
                new PointF(x + halfW, y);
                new PointF(x + width, y + halfH);
                new PointF(x + halfW, y + height);
                new PointF(x + halfW, y + threeQuarterH);
                new PointF(x, y + threeQuarterH);
                break;
            case ArrowLeft:
                new PointF(x + halfW, y);
                new PointF(x, y + halfH);
                new PointF(x + halfW, height + y);
                new PointF(x + halfW, y + threeQuarterH);
                new PointF(x + width, y + threeQuarterH);
                break;
            case ArrowUp:
                new PointF(x + quarterW, height + y);
                new PointF(x + quarterW, y + halfH);
                new PointF(x + 0.0f, y + halfH);
                new PointF(x + halfW, y + 0.0f);
                new PointF(x + width, y + halfH);
                new PointF(x + threeQuarterW, y + halfH);
                new PointF(x + threeQuarterW, height + y);
                break;
            case ArrowDown:
                new PointF(x + threeQuarterW, y);
                new PointF(x + threeQuarterW, y + halfH);
                new PointF(x + width, y + halfH);
                new PointF(x + halfW, y + height);
                new PointF(x + 0.0f, y + halfH);
                new PointF(x + quarterW, y + halfH);
                new PointF(x + quarterW, y);
                break;
            case ArrowRightLeft:
                new PointF(x + 0.0f, y + halfH);
                new PointF(x + quarterW, y + 0.0f);
                new PointF(x + quarterW, y + quarterH);
                new PointF(x + threeQuarterW, y + quarterH);
                new PointF(x + threeQuarterW, y + 0.0f);
                new PointF(width + x, y + halfH);
                new PointF(x + threeQuarterW, y + height);
                new PointF(x + threeQuarterW, y + threeQuarterH);
                new PointF(x + quarterW, y + threeQuarterH);
                new PointF(x + quarterW, y + height);
                break;
            case ArrowUpDown:
                new PointF(x + halfW, y + 0.0f);
                new PointF(width + x, y + quarterH);
                new PointF(x + threeQuarterW, y + quarterH);
                new PointF(x + threeQuarterW, y + threeQuarterH);
                new PointF(width + x, y + threeQuarterH);
                new PointF(x + halfW, y + height);
                new PointF(x + 0.0f, y + threeQuarterH);
                new PointF(x + quarterW, y + threeQuarterH);
                new PointF(x + quarterW, y + quarterH);
                new PointF(x + 0.0f, y + quarterH);
                break;
            // A four-way arrow measured in fifths and tenths of the box: tips at the middle of
            // each side, head bases a fifth in from each edge, and arm sides at two and three
            // fifths.
            case ArrowQuad:
                new PointF(x + halfW, y + 0.0f);
                new PointF(x + width * 7.0f / 10.0f, y + height / 5.0f);
                new PointF(width * 3.0f / 5.0f + x, y + height / 5.0f);
                new PointF(width * 3.0f / 5.0f + x, 2.0f * height / 5.0f + y);
                new PointF(width * 4.0f / 5.0f + x, 2.0f * height / 5.0f + y);
                new PointF(width * 4.0f / 5.0f + x, y + 3.0f * height / 10.0f);
                new PointF(width + x, y + halfH);
                new PointF(width * 4.0f / 5.0f + x, y + height * 7.0f / 10.0f);
                new PointF(width * 4.0f / 5.0f + x, 3.0f * height / 5.0f + y);
                new PointF(width * 3.0f / 5.0f + x, 3.0f * height / 5.0f + y);
                new PointF(width * 3.0f / 5.0f + x, 4.0f * height / 5.0f + y);
                new PointF(x + width * 7.0f / 10.0f, 4.0f * height / 5.0f + y);
                new PointF(x + halfW, y + height);
                new PointF(x + width * 3.0f / 10.0f, 4.0f * height / 5.0f + y);
                new PointF(x + width * 2.0f / 5.0f, 4.0f * height / 5.0f + y);
                new PointF(x + width * 2.0f / 5.0f, 3.0f * height / 5.0f + y);
                new PointF(x + width / 5.0f, 3.0f * height / 5.0f + y);
                new PointF(x + width / 5.0f, y + height * 7.0f / 10.0f);
                new PointF(x + 0.0f, y + halfH);
                new PointF(x + width / 5.0f, y + 3.0f * height / 10.0f);
                new PointF(x + width / 5.0f, 2.0f * height / 5.0f + y);
                new PointF(x + width * 2.0f / 5.0f, 2.0f * height / 5.0f + y);
                new PointF(x + width * 2.0f / 5.0f, y + height / 5.0f);
                new PointF(x + width * 3.0f / 10.0f, y + height / 5.0f);
                break;
            case ArrowNotched:
                new PointF(x, y + quarterH);
                new PointF(x + halfW, y + quarterH);
                new PointF(x + halfW, y);
                new PointF(x + width, y + halfH);
                new PointF(x + halfW, y + height);
                new PointF(x + halfW, y + threeQuarterH);
                new PointF(x, y + threeQuarterH);
                new PointF(x + quarterH, y + halfH);
                break;
            case ArrowPentagon:
                new PointF(x, y + height);
                break;
            case ArrowChevron:
                new PointF(x, y + height);
                new PointF(quarterW + x, y + halfH);
                break;
            case Banner1:
                new PointF(x, y + height);
                new PointF(quarterW + x, y + halfH);
                break;
            case Banner2:
                new PointF(x, y + height);
                new PointF(width / 8.0f + x, y + halfH);
                break;
            case Bezier1:
                new PointF(x, y + height);
                new PointF(x + width, y);
                break;
            case Bezier2:
                new PointF(x, y + height);
                new PointF(x + halfW, y + height);
                new PointF(x + halfW, y);
                new PointF(x + width, y);
                break;
            case Bezier3:
                new PointF(x, y + height);
                new PointF(x, y + halfH);
                new PointF(x + halfW, y);
                new PointF(x + width, y);
                break;
            case Bezier4:
                new PointF(x, y + height);
                new PointF(x, y);
                new PointF(width + x, y);
                new PointF(width + x, y + height);
                break;
            case Bezier5:
                new PointF(x, y + height);
                new PointF(x, y + halfH);
                new PointF(x + halfW, y);
                new PointF(width + x, y);
                new PointF(width + x, y + height);
                break;
            case Bezier6:
                new PointF(x, y + height);
                new PointF(x, y + halfH);
                new PointF(x, y);
                new PointF(width + x, y);
                new PointF(width + x, y + halfH);
                new PointF(width + x, y + height);
                break;
            case Bezier7:
                new PointF(x, y + height);
                new PointF(width * 3.0f / 8.0f + x, height * 3.0f / 4.0f + y);
                new PointF(quarterW + x, y);
                new PointF(x + halfW, y);
                new PointF(threeQuarterW + x, y);
                new PointF(width * 5.0f / 8.0f + x, height * 3.0f / 4.0f + y);
                new PointF(width + x, y + height);
                break;
            case Bezier8:
                new PointF(x, quarterH + y);
                new PointF(x + quarterW, y);
                new PointF(x + threeQuarterW, height * 3.0f / 8.0f + y);
                new PointF(width + x, height / 8.0f + y);
                new PointF(width + x, height * 6.0f / 8.0f + y);
                new PointF(x + threeQuarterW, y + height);
                new PointF(x + quarterW, height * 5.0f / 8.0f + y);
                new PointF(x, height * 7.0f / 8.0f + y);
                break;
            case XFactor:
                new PointF(x, y + height);
                new PointF(quarterW + x, y + halfH);
                break;
            case BlockCross6_1:
            case BlockCross6_2:
            case BlockCross8_1:
            case BlockCross8_2:
            case BlockCross16_1:
            case BlockCross16_2:
            case BlockCross24_1:
            case BlockCross24_2:
            case BlockCross32_1:
            case BlockCross32_2: {
                // Picks the arm count and the hub size: thirdW and thirdH become the hub radius
                // across and down, and what is left of half the box becomes the arm length.
                // BlockCross16_1 keeps the thirds and 16 arms; BlockCross16_2 uses quarters and
                // keeps 16.
                if (shape == ShapeType.BlockCross6_1) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 6;
                } else if (shape == ShapeType.BlockCross6_2) {
                    thirdW = width / 5.0f;
                    thirdH = height / 5.0f;
                    count = 6;
                } else if (shape == ShapeType.BlockCross8_1) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 8;
                } else if (shape == ShapeType.BlockCross8_2) {
                    thirdW = width / 5.0f;
                    thirdH = height / 5.0f;
                    count = 8;
                } else if (shape == ShapeType.BlockCross16_1) {
                    // keeps the default thirds and 16 arms
                } else if (shape == ShapeType.BlockCross16_2) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                } else if (shape == ShapeType.BlockCross24_1) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 24;
                } else if (shape == ShapeType.BlockCross24_2) {
                    thirdW = width / 8.0f;
                    thirdH = height / 8.0f;
                    count = 24;
                } else if (shape == ShapeType.BlockCross32_1) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 32;
                } else if (shape == ShapeType.BlockCross32_2) {
                    thirdW = width / 8.0f;
                    thirdH = height / 8.0f;
                    count = 32;
                } else {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 8;
                }
                // Three vertices per arm: one on the hub circle and the two outer corners of the
                // arm.
                points = new PointF[count * 3];
                float countF = count;
                // Half the angle between neighbouring arms, π/count; for 8 arms about 0.3927
                // radians, or 22.5 degrees.
                float halfStep = 3.1415927f / countF;
                // Arm length beyond the hub, limited by the shorter axis so the arms stay inside a
                // box that is not square.
                float radius = Math.min(halfW - thirdW, halfH - thirdH);
                float innerRadius = Math.min(thirdW, thirdH);
                double halfStepD = halfStep;
                // Each outer corner is a hub vertex pushed outward by radius along its arm's
                // middle direction, which keeps the arm's two sides parallel. Measured from that
                // direction, the pushed point lies reach along and sin(halfStep) * innerRadius
                // across; armLength and armAngle are its distance and angle. For BlockCross8_1 in
                // a 100x100 box: radius 25, innerRadius 25, reach about 48.10, across about 9.57,
                // armLength about 49.04, armAngle about 0.196 radians.
                float reach = (float) Math.cos(halfStepD) * innerRadius + radius;
                float armLength = MathHelper.hypot(reach, (float) Math.sin(halfStepD) * innerRadius);
                float armAngle = (float) Math.acos(reach / armLength);
                // Arm i's hub vertex is at angle i * 2π/count and its middle direction half a step
                // further; the corners at midAngle minus and plus armAngle lie beyond hub vertices
                // i and i + 1, so neighbouring arms meet at a shared hub vertex.
                for (int i = 0; i < count; i++) {
                    float baseAngle = i * 2 * 3.1415927f / countF;
                    int index = i * 3;
                    // The centre is the box middle; the hub and arm tips lie on circles even in a
                    // box that is not square, since innerRadius and armLength are single values.
                    float centerX = x + halfW;
                    float centerY = y + halfH;
                    points[index] = new PointF((float) Math.cos(baseAngle) * innerRadius + centerX,
                            (float) Math.sin(baseAngle) * innerRadius + centerY);
                    float midAngle = baseAngle + halfStep;
                    points[index + 1] = new PointF((float) Math.cos(midAngle - armAngle) * armLength + centerX,
                            (float) Math.sin(midAngle - armAngle) * armLength + centerY);
                    points[index + 2] = new PointF(centerX + (float) Math.cos(midAngle + armAngle) * armLength,
                            (float) Math.sin(midAngle + armAngle) * armLength + centerY);
                }
                break;
            }
            // A plus sign built from thirds: for a 90x90 box at the origin the arms are 30 wide,
            // from 30 to 60 on each axis.
            case Cross1: {
                float innerLeft = x + thirdW;
                float innerRight = x + thirdW * 2.0f;
                float right = width + x;
                float innerTop = y + thirdH;
                float innerBottom = y + thirdH * 2.0f;
                float bottom = height + y;
                new PointF(innerLeft, y);
                new PointF(innerRight, y);
                new PointF(innerRight, innerTop);
                new PointF(right, innerTop);
                new PointF(right, innerBottom);
                new PointF(innerRight, innerBottom);
                new PointF(innerRight, bottom);
                new PointF(innerLeft, bottom);
                new PointF(innerLeft, innerBottom);
                new PointF(x, innerBottom);
                new PointF(x, innerTop);
                new PointF(innerLeft, innerTop);
                break;
            }
            case Cross2: {
                float armY = height * 3.0f / 8.0f + y;
                new PointF(x, y + halfH);
                new PointF(width / 8.0f + x, armY);
                new PointF(width * 3.0f / 8.0f + x, armY);
                break;
            }
            case Cross3: {
                // Sixteenths set how far the inner corners sit from the centre; for a 160-wide box
                // that is 10 units either side of x + 80.
                float sixteenthW = width / 16.0f;
                float sixteenthH = height / 16.0f;
                new PointF(x + quarterW, y);
                new PointF(x + threeQuarterW, y);
                new PointF(x + halfW + sixteenthW, y + halfH - sixteenthH);
                new PointF(width + x, y + quarterH);
                new PointF(width + x, y + threeQuarterH);
                new PointF(x + halfW + sixteenthW, y + halfH + sixteenthH);
                new PointF(x + threeQuarterW, height + y);
                new PointF(x + quarterW, height + y);
                new PointF(x + halfW - sixteenthW, y + halfH + sixteenthH);
                new PointF(x, y + threeQuarterH);
                new PointF(x, y + quarterH);
                new PointF(x + halfW - sixteenthW, y + halfH - sixteenthH);
                break;
            }
            case Cross4:
            case Cross5: {
                // Cross4 and Cross5 share a grid of sevenths of the box; for a 70x70 box each step
                // is 10.
                float seventhW = width / 7.0f;
                float twoSeventhsW = width * 2.0f / 7.0f;
                float threeSeventhsW = width * 3.0f / 7.0f;
                float seventhH = height / 7.0f;
                float twoSeventhsH = 2.0f * height / 7.0f;
                float threeSeventhsH = 3.0f * height / 7.0f;
                float fiveSeventhsH = height * 5.0f / 7.0f;
                if (shape != ShapeType.Cross4) {
                    new PointF(x, fiveSeventhsH + y);
                    new PointF(x, twoSeventhsH + y);
                    new PointF(seventhW + x, twoSeventhsH + y);
                    new PointF(seventhW + x, y + threeSeventhsH);
                    new PointF(threeSeventhsW + x, y + threeSeventhsH);
                    new PointF(threeSeventhsW + x, y + seventhH);
                    new PointF(twoSeventhsW + x, y + seventhH);
                } else {
                    new PointF(x, fiveSeventhsH + y);
                    new PointF(x, twoSeventhsH + y);
                    new PointF(seventhW + x, twoSeventhsH + y);
                    new PointF(seventhW + x, threeSeventhsH + y);
                    new PointF(x + twoSeventhsW, threeSeventhsH + y);
                    new PointF(x + twoSeventhsW, twoSeventhsH + y);
                    new PointF(threeSeventhsW + x, twoSeventhsH + y);
                    new PointF(threeSeventhsW + x, y + seventhH);
                    new PointF(x + twoSeventhsW, y + seventhH);
                }
                break;
            }
            case Cross6:
                new PointF(x, y + threeQuarterH);
                new PointF(x, y + quarterH);
                new PointF(threeQuarterW + x, height + y);
                new PointF(quarterW + x, height + y);
                new PointF(width + x, y + quarterH);
                new PointF(width + x, y + threeQuarterH);
                break;
            case Cross7: {
                PointF[] crossPoints = new PointF[12];
                crossPoints[7] = new PointF(x, height + y);
                crossPoints[8] = crossPoints[2];
                crossPoints[9] = new PointF(x, y + halfH);
                crossPoints[10] = new PointF(x, y);
                crossPoints[11] = crossPoints[2];
                break;
            }
            case Cross8: {
                PointF[] crossPoints = new PointF[16];
                crossPoints[12] = new PointF(x, y + halfH);
                crossPoints[13] = new PointF(x, y + quarterH);
                crossPoints[14] = new PointF(quarterW + x, y + quarterH);
                crossPoints[15] = crossPoints[3];
                break;
            }
            case Crown1:
                new PointF(x, y + height);
                new PointF(x, y + thirdH);
                new PointF(quarterW + x, y + halfH);
                new PointF(x + halfW, height / 8.0f + y);
                new PointF(threeQuarterW + x, y + halfH);
                new PointF(width + x, y + thirdH);
                new PointF(width + x, y + height);
                break;
            case Crown2:
                new PointF(x, y + thirdH);
                new PointF(quarterW + x, y + halfH);
                new PointF(x + halfW, height / 8.0f + y);
                new PointF(threeQuarterW + x, y + halfH);
                new PointF(width + x, y + thirdH);
                new PointF(width + x - quarterW, height + y);
                break;
            case Dart: {
                float eighthW = width / 8.0f;
                new PointF(x + eighthW, y);
                new PointF(width + x - eighthW, y + halfH);
                new PointF(x + eighthW, height + y);
                new PointF(x + eighthW + quarterW, y + halfH);
                break;
            }
            case Ellipse: {
                // One sample per whole degree around the ellipse inscribed in the box; each angle
                // passes through float before cos and sin are taken.
                PointF[] ellipsePoints = new PointF[360];
                for (int i = 0; i < 360; i++) {
                    double rad = (float) (i * Math.PI / 180.0d);
                    ellipsePoints[i] = new PointF(x + halfW + (float) Math.cos(rad) * halfW,
                            (float) Math.sin(rad) * halfH + (y + halfH));
                }
                break;
            }
            case Hexagon: {
                float inset = (width - (float) (width / (Math.cos(0.5235987755982988d) * 2.0d))) / 2.0f;
                new PointF(x + inset, y);
                new PointF(width + x - inset, y);
                new PointF(width + x, y + halfH);
                new PointF(width + x - inset, height + y);
                new PointF(x + inset, height + y);
                new PointF(x, y + halfH);
                break;
            }
            case Kite:
                new PointF(x + halfW, y);
                new PointF(width + x, y + quarterH);
                new PointF(x + halfW, y + height);
                new PointF(x, y + quarterH);
                break;
            case Rectangle:
            case Lasso:
            case Text:
                new PointF(x, y + height);
                // Rectangle, Lasso and Text share this case; createPath handles Rectangle itself
                // before buildPoints is reached.
                break;
            case Lightning:
                new PointF(width * 2.0f / 5.0f + x, y);
                new PointF(width * 8.0f / 10.0f + x, y);
                new PointF(x + halfW, 2.0f * height / 5.0f + y);
                new PointF(width * 7.0f / 10.0f + x, 2.0f * height / 5.0f + y);
                new PointF(width / 5.0f + x, height + y);
                new PointF(width * 2.0f / 5.0f + x, y + halfH);
                new PointF(width / 5.0f + x, y + halfH);
                break;
            case Rhombus:
                new PointF(x, halfH + y);
                new PointF(halfW + x, y);
                new PointF(width + x, halfH + y);
                new PointF(halfW + x, y + height);
                break;
            case Pentagon: {
                double radiusX = halfW;
                // The int casts cut the offsets to whole units, so these vertices sit closer to
                // the centre by less than one unit.
                int offsetX = (int) (Math.cos(0.3141592653589793d) * radiusX);
                double radiusY = halfH;
                int offsetY = (int) (Math.sin(0.3141592653589793d) * radiusY);
                float centerY = y + halfH;
                new PointF((x + halfW) - (int) (radiusX * Math.cos(0.9424777960769379d)),
                        (int) (radiusY * Math.sin(0.9424777960769379d)) + centerY);
                new PointF((x + halfW) - offsetX, centerY - offsetY);
                break;
            }
            case Octagon: {
                Math.sqrt(2.0d);
                double side = height;
                // side / (√2 + 1) gives the middle edge and half the rest is cut from each end.
                // For a height of 100, 100 / 2.414 is about 41.42, leaving an inset of about
                // 29.29.
                float inset = (float) ((side - side / (Math.sqrt(2.0d) + 1.0d)) / 2.0d);
                new PointF(x, y + height - inset);
                new PointF(x, inset + y);
                break;
            }
            case RightTriangleBottom:
                new PointF(x, y);
                new PointF(x + width, y + height);
                new PointF(x, y + height);
                break;
            case RightTriangleLeft:
                new PointF(x, y + height);
                break;
            case RightTriangleRight:
                new PointF(x + width, y);
                new PointF(x + width, y + height);
                new PointF(x, y + height);
                break;
            case RightTriangleTop:
                new PointF(x + width, y);
                new PointF(x + width, y + height);
                break;
            case SandGlass:
                new PointF(x, y + height);
                new PointF(width + x, y + height);
                break;
            case Spiral1:
                // Walks inward in fifths of the box, turning at each wall: for a 100x100 box at
                // the origin it goes from (0, 100) up to (0, 0), across to (100, 0), down to 20,
                // and on inward to end at (40, 60).
                new PointF(x, height + y);
                new PointF(x, y);
                new PointF(width + x, y);
                new PointF(width + x, height / 5.0f + y);
                new PointF(width / 5.0f + x, height / 5.0f + y);
                new PointF(width / 5.0f + x, y + 4.0f * height / 5.0f);
                new PointF(x + width * 4.0f / 5.0f, y + 4.0f * height / 5.0f);
                new PointF(x + width * 4.0f / 5.0f, y + 3.0f * height / 5.0f);
                new PointF(2.0f * width / 5.0f + x, y + 3.0f * height / 5.0f);
                break;
            case Spiral2:
                new PointF(x, height * 5.0f / 7.0f + y);
                new PointF(x, y);
                new PointF(width + x, y);
                new PointF(width + x, height + y);
                new PointF(x, height + y);
                new PointF(x, y + height * 6.0f / 7.0f);
                new PointF(width * 6.0f / 7.0f + x, y + height * 6.0f / 7.0f);
                new PointF(width * 6.0f / 7.0f + x, y + height / 7.0f);
                new PointF(width / 7.0f + x, y + height / 7.0f);
                new PointF(width / 7.0f + x, y + 4.0f * height / 7.0f);
                new PointF(x + width * 4.0f / 7.0f, y + 4.0f * height / 7.0f);
                new PointF(x + width * 4.0f / 7.0f, y + 3.0f * height / 7.0f);
                new PointF(2.0f * width / 7.0f + x, y + 3.0f * height / 7.0f);
                break;
            case Spiral3:
                new PointF(x, height + y);
                new PointF(x, y);
                new PointF(width + x, y);
                new PointF(width + x, height / 9.0f + y);
                new PointF(width / 9.0f + x, height / 9.0f + y);
                new PointF(width / 9.0f + x, y + height * 8.0f / 9.0f);
                new PointF(x + width * 8.0f / 9.0f, y + height * 8.0f / 9.0f);
                new PointF(x + width * 8.0f / 9.0f, y + 3.0f * height / 9.0f);
                new PointF(width * 3.0f / 9.0f + x, y + 3.0f * height / 9.0f);
                new PointF(width * 3.0f / 9.0f + x, y + height * 6.0f / 9.0f);
                new PointF(x + width * 6.0f / 9.0f, y + height * 6.0f / 9.0f);
                new PointF(x + width * 6.0f / 9.0f, y + height * 5.0f / 9.0f);
                new PointF(4.0f * width / 9.0f + x, y + height * 5.0f / 9.0f);
                break;
            case Spiral4:
                new PointF(x, height * 9.0f / 11.0f + y);
                new PointF(x, y);
                new PointF(width + x, y);
                new PointF(width + x, height + y);
                new PointF(x, height + y);
                new PointF(x, y + height * 10.0f / 11.0f);
                new PointF(x + width * 10.0f / 11.0f, y + height * 10.0f / 11.0f);
                new PointF(x + width * 10.0f / 11.0f, y + height / 11.0f);
                new PointF(width / 11.0f + x, y + height / 11.0f);
                new PointF(width / 11.0f + x, y + height * 8.0f / 11.0f);
                new PointF(x + width * 8.0f / 11.0f, y + height * 8.0f / 11.0f);
                new PointF(x + width * 8.0f / 11.0f, y + 3.0f * height / 11.0f);
                new PointF(x + width * 3.0f / 11.0f, y + 3.0f * height / 11.0f);
                new PointF(x + width * 3.0f / 11.0f, y + height * 6.0f / 11.0f);
                new PointF(x + width * 6.0f / 11.0f, y + height * 6.0f / 11.0f);
                new PointF(x + width * 6.0f / 11.0f, y + height * 5.0f / 11.0f);
                new PointF(4.0f * width / 11.0f + x, y + height * 5.0f / 11.0f);
                break;
            case Star6_Alternating:
            case Star8_Alternating:
            case Star16_Alternating:
            case Star24_Alternating:
            case Star32_Alternating: {
                // Sets the inner radii and count per alternating star, reusing quarterW and
                // quarterH as the inner radii. Star8_Alternating keeps the width and height
                // quarters; Star16_Alternating takes eighths and keeps the default 16.
                if (shape == ShapeType.Star6_Alternating) {
                    quarterW = width / 6.0f;
                    quarterH = height / 6.0f;
                    count = 6;
                } else if (shape == ShapeType.Star8_Alternating) {
                    count = 8;
                } else if (shape == ShapeType.Star16_Alternating) {
                    quarterW = width / 8.0f;
                    quarterH = height / 8.0f;
                } else if (shape == ShapeType.Star24_Alternating) {
                    quarterW = width / 8.0f;
                    quarterH = height / 8.0f;
                    count = 24;
                } else if (shape == ShapeType.Star32_Alternating) {
                    quarterW = width / 8.0f;
                    quarterH = height / 8.0f;
                    count = 32;
                } else {
                    quarterW = width / 6.0f;
                    quarterH = height / 6.0f;
                    count = 4;
                }
                // Two vertices per point: an inner one followed by a tip.
                points = new PointF[count * 2];
                for (int i = 0; i < count; i++) {
                    int index = i * 2;
                    float countF = count;
                    // index is 2i, so this is i * 2π/count; the tip lies half a step further, at
                    // innerAngle + π/count.
                    float innerAngle = index * 3.1415927f / countF;
                    float centerX = x + halfW;
                    float centerY = y + halfH;
                    points[index] = new PointF((float) Math.cos(innerAngle) * quarterW + centerX,
                            (float) Math.sin(innerAngle) * quarterH + centerY);
                    int outerIndex = index + 1;
                    // Even tips reach the box edge; odd ones stop halfway between the inner radius
                    // and the edge. For Star8_Alternating in a 100x100 box the inner radius is 25,
                    // long tips 50 and short tips 37.5. Every count set here is even, so long and
                    // short tips still alternate where the last tip meets the first.
                    int parity = i % 2;
                    double outerAngle = 3.1415927f / countF + innerAngle;
                    float outerX = centerX + (parity == 0 ? halfW : (halfW - quarterW) / 2.0f + quarterW) * (float) Math.cos(outerAngle);
                    float outerRadiusY = parity == 0 ? halfH : (halfH - quarterH) / 2.0f + quarterH;
                    points[outerIndex] = new PointF(outerX, outerRadiusY * (float) Math.sin(outerAngle) + centerY);
                }
                break;
            }
            case Star3_1:
            case Star3_2:
            case Star4_1:
            case Star4_2:
            case Star5_2:
            case Star7_1:
            case Star7_2:
            case Star8:
            case Star16_1:
            case Star16_2:
            case Star24_1:
            case Star24_2:
            case Star32_1:
            case Star32_2: {
                // Sets the inner radius and number of points per star; in this branch the tips
                // reach the ellipse inscribed in the box, so a larger thirdW and thirdH give
                // shallower points, as with Star24_1 at three eighths and Star32_1 at two fifths
                // of the box.
                if (shape == ShapeType.Star3_1) {
                    thirdW = width / 6.0f;
                    thirdH = height / 6.0f;
                    count = 3;
                } else if (shape == ShapeType.Star3_2) {
                    thirdW = width / 8.0f;
                    thirdH = height / 8.0f;
                    count = 3;
                } else if (shape == ShapeType.Star4_1) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 4;
                } else if (shape == ShapeType.Star4_2) {
                    thirdW = width / 6.0f;
                    thirdH = height / 6.0f;
                    count = 4;
                } else if (shape == ShapeType.Star5_2) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 5;
                } else if (shape == ShapeType.Star7_1) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 7;
                } else if (shape == ShapeType.Star7_2) {
                    thirdW = width / 5.0f;
                    thirdH = height / 5.0f;
                    count = 7;
                } else if (shape == ShapeType.Star8) {
                    thirdW = quarterW;
                    thirdH = quarterH;
                    count = 8;
                } else if (shape == ShapeType.Star16_1) {
                    // keeps the default thirds and 16 points
                } else if (shape == ShapeType.Star16_2) {
                    thirdW = width / 8.0f;
                    thirdH = height / 8.0f;
                } else if (shape == ShapeType.Star24_1) {
                    thirdW = width * 3.0f / 8.0f;
                    thirdH = height * 3.0f / 8.0f;
                    count = 24;
                } else if (shape == ShapeType.Star24_2) {
                    thirdW = width / 8.0f;
                    thirdH = height / 8.0f;
                    count = 24;
                } else if (shape == ShapeType.Star32_1) {
                    thirdW = width * 2.0f / 5.0f;
                    thirdH = height * 2.0f / 5.0f;
                    count = 32;
                } else if (shape == ShapeType.Star32_2) {
                    thirdW = width / 8.0f;
                    thirdH = height / 8.0f;
                    count = 32;
                } else {
                    thirdW = width / 6.0f;
                    thirdH = height / 6.0f;
                    count = 3;
                }
                points = new PointF[count * 2];
                for (int i = 0; i < count; i++) {
                    int index = i * 2;
                    float countF = count;
                    // Star5_2 in a 100x100 box at the origin: inner radius 25 and outer 50. Point
                    // 0 has its inner vertex at (75, 50) and its tip at 36 degrees, about (90.45,
                    // 79.39).
                    float innerAngle = index * 3.1415927f / countF;
                    float centerX = x + halfW;
                    float centerY = y + halfH;
                    points[index] = new PointF((float) Math.cos(innerAngle) * thirdW + centerX,
                            (float) Math.sin(innerAngle) * thirdH + centerY);
                    double outerAngle = innerAngle + 3.1415927f / countF;
                    points[index + 1] = new PointF(centerX + (float) Math.cos(outerAngle) * halfW,
                            (float) Math.sin(outerAngle) * halfH + centerY);
                }
                break;
            }
            case Star5_1: {
                float radiusX = width / ((float) Math.cos(0.3141592653589793d) * 2.0f);
                float radiusY = height / ((float) Math.cos(0.3141592653589793d) * 2.0f);
                Math.sin(0.3141592653589793d);
                float offsetY = (float) Math.sin(0.3141592653589793d) * radiusY;
                float offsetX = (float) Math.sin(0.6283185307179586d) * radiusX;
                Math.sin(0.6283185307179586d);
                // (√5 + 1) / 2 is about 1.618, so this sum is about 2.618.
                float goldenPlusOne = ((float) Math.sqrt(5.0d) + 1.0f) / 2.0f + 1.0f;
                new PointF(x, radiusY + y - offsetY);
                new PointF(x + halfW - offsetX / goldenPlusOne, radiusY + y - offsetY);
                break;
            }
            case Star6:
                new PointF(x + halfW, y);
                // Twelve vertices alternating tip and notch; the tips sit at the top and bottom
                // middle and at quarter and three-quarter height on both sides.
                new PointF(2.0f * thirdW + x, y + quarterH);
                new PointF(x + width, y + quarterH);
                new PointF(width * 5.0f / 6.0f + x, y + halfH);
                new PointF(x + width, y + threeQuarterH);
                new PointF(2.0f * thirdW + x, y + threeQuarterH);
                new PointF(x + halfW, height + y);
                new PointF(x + thirdW, y + threeQuarterH);
                new PointF(x, y + threeQuarterH);
                new PointF(width / 6.0f + x, y + halfH);
                new PointF(x, y + quarterH);
                new PointF(x + thirdW, y + quarterH);
                break;
            case Squares3:
                new PointF(x, height + y);
                new PointF(x, y + threeQuarterH);
                new PointF(width + x, y + threeQuarterH);
                new PointF(width + x, height + y);
                new PointF(x + threeQuarterW, height + y);
                new PointF(x + threeQuarterW, y);
                new PointF(width + x, y);
                new PointF(width + x, y + quarterH);
                new PointF(x, y + quarterH);
                break;
            case TriangleBottom:
                // Base along the bottom edge and apex at the top middle; for 100x80 at the origin:
                // (0, 80), (50, 0), (100, 80).
                new PointF(x, height + y);
                new PointF(x + halfW, y);
                new PointF(width + x, height + y);
                break;
            case TriangleLeft:
                new PointF(x, y);
                new PointF(width + x, y + halfH);
                new PointF(x, height + y);
                break;
            case TriangleRight:
                new PointF(width + x, y);
                new PointF(width + x, height + y);
                new PointF(x, y + halfH);
                break;
            case TriangleTop:
                new PointF(width + x, y);
                new PointF(x + halfW, height + y);
                break;
            case Block1:
                new PointF(x, y + halfH);
                break;
            case Block2:
                new PointF(x, height + y);
                break;
            case Block3:
                new PointF(x, height + y);
                break;
            case Block4:
                new PointF(x, height + y);
                break;
            case Block5:
                new PointF(x, y + thirdH);
                break;
            case Block6:
                new PointF(x, y + thirdH);
                break;
            case Block7:
                new PointF(x, height + y);
                break;
            case Block8:
                new PointF(x, thirdH * 2.0f + y);
                break;
            case Block9:
                new PointF(x, height + y);
                break;
            case Block10:
                new PointF(x, height + y);
                break;
            default:
                break;
        }
        // Turns each point about the box centre, changing the PointF objects in place. Each point
        // keeps its distance from the centre and gets its atan2 angle plus radians. A point at (x
        // + width, y + halfH) has angle 0, so a 90 degree turn moves it to (x + halfW, y + halfH +
        // halfW).
        if (hasRotation(shape, angle)) {
            PointF center = new PointF(x + halfW, y + halfH);
            for (int i = 0; i < points.length; i++) {
                float pointAngle = (float) (Math.atan2(points[i].y - center.y, points[i].x - center.x) + radians);
                float dx = points[i].x - center.x;
                float dy = points[i].y - center.y;
                double distance = Math.sqrt(dx * dx + dy * dy);
                points[i].x = (float) (center.x + Math.cos(pointAngle) * distance);
                points[i].y = (float) (Math.sin(pointAngle) * distance + center.y);
            }
        }
        return points;
    }

    // ---- eligibility predicates ----

    public static boolean isRoundedRect(ShapeType shape) {
        // The six types for which createPath returns null and cornerRadius scales the radius; null
        // or any other type gives false.
        return shape == ShapeType.Capsule
                || shape == ShapeType.RoundedRectangle1
                || shape == ShapeType.RoundedRectangle2
                || shape == ShapeType.RoundedRectangle3
                || shape == ShapeType.RoundedRectangle4
                || shape == ShapeType.RoundedRectangle5;
    }

    /** False for the circle, pie, ray, square and stripe pattern shapes. */
    public static boolean isNotCircular(ShapeType shape) {
        // Each type is compared with !=, so any type not listed, null included, yields true.
        return shape != ShapeType.AcentricCircles
                && shape != ShapeType.InsideCircles1
                && shape != ShapeType.InsideCircles2
                && shape != ShapeType.Pie1 && shape != ShapeType.Pie2
                && shape != ShapeType.Rays1 && shape != ShapeType.Rays2
                && shape != ShapeType.Rays3 && shape != ShapeType.Rays4
                && shape != ShapeType.Circles1 && shape != ShapeType.Circles2
                && shape != ShapeType.Circles3
                && shape != ShapeType.JamesBond
                && shape != ShapeType.InsideSquares
                && shape != ShapeType.Squares1 && shape != ShapeType.Squares2
                && shape != ShapeType.Stripes1 && shape != ShapeType.Stripes2;
    }

    /**
     * Angles of exactly 0 or 360 never count. For Rectangle, Cross1, Rhombus, Octagon, Star4_1 and
     * Star4_2 an angle of 180 does not count either, so hasRotation(Rectangle, 180) is false while
     * hasRotation(TriangleTop, 180) is true. Values such as -90 or 720 count, as the angle is not
     * wrapped into 0 to 360.
     */
    public static boolean hasRotation(ShapeType shape, double angle) {
        if (angle == 0.0d || angle == 360.0d) return false;
        if (shape == ShapeType.Rectangle || shape == ShapeType.Cross1 ||
                shape == ShapeType.Rhombus || shape == ShapeType.Octagon ||
                shape == ShapeType.Star4_1 || shape == ShapeType.Star4_2) {
            return angle != 180.0d;
        }
        return true;
    }

    /** False for the rectangle, spiral, some cross, Squares3 and block shapes. */
    public static boolean isNotBlockOrLine(ShapeType shape) {
        // Works like isNotCircular: each listed type gives false, and any other type, null
        // included, gives true.
        return shape != ShapeType.Rectangle
                && shape != ShapeType.Spiral1 && shape != ShapeType.Spiral2
                && shape != ShapeType.Spiral3 && shape != ShapeType.Spiral4
                && shape != ShapeType.Cross1 && shape != ShapeType.Cross4
                && shape != ShapeType.Cross5 && shape != ShapeType.Squares3
                && shape != ShapeType.Block1 && shape != ShapeType.Block2
                && shape != ShapeType.Block3 && shape != ShapeType.Block4
                && shape != ShapeType.Block5 && shape != ShapeType.Block6
                && shape != ShapeType.Block7 && shape != ShapeType.Block8
                && shape != ShapeType.Block9 && shape != ShapeType.Block10;
    }

}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Turns clip-art outlines and point lists into Paths placed on the canvas, and measures, turns
 * and mirrors Paths.
 */
public class ShapePathFactory {

    /**
     * The outline centred on (centerX, centerY) and scaled without distortion to fit width x
     * height, or, with widthOnly, to exactly width wide with the height following (the height
     * argument is then not used). The flips mirror it about its centre. An empty outline gives an
     * empty path.
     */
    public static Path createPath(ShapePath shape, float centerX, float centerY, float width, float height, boolean flipX, boolean flipY, boolean widthOnly) {
        // The outline is changed in place and returned; an empty outline comes back as it is.
        Path path = shape.getPath();
        RectF bounds = getBounds(path);
        if (bounds.isEmpty()) {
            return path;
        }
        // With widthOnly, an outline 50 wide and a width of 200 give a scale of 4, whatever its
        // height.
        float scale = widthOnly ? width / bounds.width() : Math.min(width / bounds.width(), height / bounds.height());
        Matrix matrix = new Matrix();
        // Moving the centre to the origin first makes the scale and the flips act about the
        // centre. The last step then places the outline at (centerX, centerY).
        matrix.setTranslate(-bounds.centerX(), -bounds.centerY());
        matrix.postScale(flipX ? -scale : scale, flipY ? -scale : scale);
        matrix.postTranslate(centerX, centerY);
        path.transform(matrix);
        return path;
    }

    /**
     * createPath with the box reduced by the stroke sizes, so that an outline stroked on the
     * path stays inside width x height.
     */
    public static Path buildPath(ShapePath shape, float centerX, float centerY, float width, float height, float strokeWidth, float strokeHeight, boolean widthOnly) {
        // The floor of 1 keeps the box positive when the stroke is as wide as the box or wider.
        return createPath(shape, centerX, centerY, Math.max(1.0f, width - strokeWidth), Math.max(1.0f, height - strokeHeight), false, false, widthOnly);
    }

    /**
     * An open path through the first count points. With smooth, it runs through the midpoints
     * between them, curving with each inner point as the control point.
     */
    public static Path createPath(PointF[] points, int count, boolean smooth) {
        Path path = new Path();
        // With a count of 1, the path is only a moveTo.
        if (count <= 0) {
            return path;
        }
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < count; i++) {
            // The last point has no next point to make a midpoint, so it is always reached with a
            // straight line.
            if (smooth && i < count - 1) {
                path.quadTo(points[i].x, points[i].y, (points[i].x + points[i + 1].x) / 2.0f, (points[i].y + points[i + 1].y) / 2.0f);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        return path;
    }

    /**
     * The exact bounds of the path.
     */
    public static RectF getBounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    /**
     * Turns the path in place by degrees about the centre of its bounds.
     */
    public static void rotatePath(Path path, float degrees) {
        RectF bounds = getBounds(path);
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bounds.centerX(), bounds.centerY());
        path.transform(matrix);
    }

    /**
     * Mirrors the path in place about the centre of its bounds, so it stays where it was.
     */
    public static void mirror(Path path, boolean flipX, boolean flipY) {
        // With no flip, the path is not touched and no bounds are computed.
        if (!flipX && !flipY) {
            return;
        }
        RectF bounds = getBounds(path);
        Matrix matrix = new Matrix();
        matrix.setScale(flipX ? -1.0f : 1.0f, flipY ? -1.0f : 1.0f, bounds.centerX(), bounds.centerY());
        path.transform(matrix);
    }
}

/*
 * Draws closed polygons on a Canvas from point arrays. The points become a Path through moveTo to
 * the first point, lineTo to each following point, and then close. The stroke and fill helpers
 * create a new anti-aliased Paint of the given color on each call.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class PathRenderer {
    private static void drawPathWithStyle(Canvas canvas, PointF[] points, int color, Paint.Style style) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setAntiAlias(true);
        drawPath(canvas, points, paint);
    }

    public static void drawPath(Canvas canvas, PointF[] points, Paint paint) {
        canvas.drawPath(buildPath(points), paint);
    }

    public static void strokePath(Canvas canvas, PointF[] points, int color) {
        drawPathWithStyle(canvas, points, color, Paint.Style.STROKE);
    }

    public static void fillPath(Canvas canvas, PointF[] points, int color) {
        drawPathWithStyle(canvas, points, color, Paint.Style.FILL);
    }

    public static Path buildPath(PointF[] points) {
        Path path = new Path();
        addPoints(path, points);
        return path;
    }

    public static void addPoints(Path path, PointF[] p) {
        // A null path or an empty array leaves the path unchanged, so buildPath then returns an
        // empty Path.
        if (path != null && p.length > 0) {
            path.moveTo(p[0].x, p[0].y);
            for (int i = 1; i < p.length; i++) {
                path.lineTo(p[i].x, p[i].y);
            }
            path.close();
        }
    }
}

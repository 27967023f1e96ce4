/*
 * Flattens an Android Path into straight PathSegment pieces using Path.approximate, which returns
 * triples of length fraction, x and y. Each pair of consecutive points becomes one segment. The
 * default tolerance is 0.5.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.PathSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PathSegments {

    private PathSegments() {

    }

    @RequiresApi(26)
    @NonNullAnnotation
    public static Collection<PathSegment> toBezierSegments(@NonNullAnnotation Path path) {
        return toBezierSegmentsWithTolerance(path, 0.5f);
    }

    @RequiresApi(26)
    @NonNullAnnotation
    public static Collection<PathSegment> toBezierSegmentsWithTolerance(@NonNullAnnotation Path path, @FloatRange(from = 0.0d) float tolerance) {
        float[] approximationPoints = path.approximate(tolerance);
        List<PathSegment> segments = new ArrayList<>(approximationPoints.length / 3);
        // Starting at 1 pairs each point with the point before it.
        for (int i = 1; i < approximationPoints.length / 3; i++) {
            int base = i * 3;
            int previousBase = (i - 1) * 3;
            float time = approximationPoints[base];
            float x = approximationPoints[base + 1];
            float y = approximationPoints[base + 2];
            float previousTime = approximationPoints[previousBase];
            float previousX = approximationPoints[previousBase + 1];
            float previousY = approximationPoints[previousBase + 2];
            // A pair with equal fractions marks a jump between contours, and a pair at the same
            // point has no length, so both kinds are skipped: fractions 0, 0.5, 0.5 and 1 give two
            // segments, not three.
            if (!(time == previousTime || (x == previousX && y == previousY))) {
                segments.add(new PathSegment(new PointF(previousX, previousY), previousTime, new PointF(x, y), time));
            }
        }
        return segments;
    }
}

/*
 * Maps an animation fraction to an output value by sampling a path from (0,0) to (1,1) at evenly
 * spaced distances along its length, then linearly interpolating between the two samples whose x
 * values bracket the input. The two- and four-float constructors build a quadratic or cubic curve
 * through those end points and pass it to the path constructor, which samples once. After that,
 * getInterpolation only reads the arrays. The binary search relies on x growing along the path.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public class LegacyInterpolator implements Interpolator {
    private static final float sampleStep = 0.002f;
    private final float[] xValues;
    private final float[] yValues;

    public LegacyInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        // One sample per 0.002 of arc length plus the end point, spread over numPoints - 1 equal
        // steps; for example, a path of length 1.5 gives 751 samples, 0.002 apart.
        int numPoints = ((int) (length / sampleStep)) + 1;
        this.xValues = new float[numPoints];
        this.yValues = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            pathMeasure.getPosTan((i * length) / (numPoints - 1), position, null);
            this.xValues[i] = position[0];
            this.yValues[i] = position[1];
        }
    }

    private static Path cubicPath(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.cubicTo(f, f2, f3, f4, 1.0f, 1.0f);
        return path;
    }

    private static Path quadPath(float f, float f2) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.quadTo(f, f2, 1.0f, 1.0f);
        return path;
    }

    public LegacyInterpolator(float f, float f2) {
        this(quadPath(f, f2));
    }

    public LegacyInterpolator(float f, float f2, float f3, float f4) {
        this(cubicPath(f, f2, f3, f4));
    }

    @Override
    public float getInterpolation(float f) {
        if (f <= 0.0f) {
            return 0.0f;
        }
        if (f >= 1.0f) {
            return 1.0f;
        }
        // Binary search for the sampled segment containing f
        int i = 0;
        int length = this.xValues.length - 1;
        // Keeps xValues[i] <= f < xValues[length] until the two indices are adjacent, so the
        // segment is found in about log2(numPoints) steps; inputs outside (0,1) never get here.
        while (length - i > 1) {
            int i2 = (i + length) / 2;
            if (f < this.xValues[i2]) {
                length = i2;
            } else {
                i = i2;
            }
        }
        float f2 = this.xValues[length] - this.xValues[i];
        // Two samples with the same x, such as a vertical step, would divide by zero, so the lower
        // sample's y is returned instead.
        if (f2 != 0.0f) {
            return this.yValues[i] + (((f - this.xValues[i]) / f2) * (this.yValues[length] - this.yValues[i]));
        }
        return this.yValues[i];
    }
}

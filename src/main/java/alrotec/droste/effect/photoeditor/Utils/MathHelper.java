/*
 * Stateless numeric helpers for clamping values, computing Euclidean lengths, picking the largest
 * of three values, shuffling arrays and approximating a point's squared distance to a curve; no
 * method depends on another's state.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.PointF;

import java.util.Random;

public class MathHelper {
    /**
     * Truncates toward zero before clamping, so 255.9 gives 255 and -0.5 gives 0.
     */
    public static int clampToByte(float f) {
        return clampToByte((int) f);
    }

    /**
     * Approximates the squared distance from (x, y) to the curve through start, middle and
     * end. Each level keeps the half whose midpoint is nearer. When depth passes maxDepth, it
     * returns the distance to the current middle point.
     */
    public static float distanceSqToCurve(float x, float y, PointF start, PointF end, PointF middle, int maxDepth, int depth) {
        if (depth > maxDepth) {
            return ((x - middle.x) * (x - middle.x)) + ((y - middle.y) * (y - middle.y));
        }
        PointF firstHalfMid = new PointF((start.x + middle.x) / 2.0f, (start.y + middle.y) / 2.0f);
        PointF secondHalfMid = new PointF((middle.x + end.x) / 2.0f, (middle.y + end.y) / 2.0f);
        if ((((x - firstHalfMid.x) * (x - firstHalfMid.x)) + ((y - firstHalfMid.y) * (y - firstHalfMid.y))) < (((x - secondHalfMid.x) * (x - secondHalfMid.x)) + ((y - secondHalfMid.y) * (y - secondHalfMid.y)))) {
            // The chosen half's midpoint becomes the next middle, so each level halves the span
            // searched; recursion stops after maxDepth - depth + 1 levels and returns the distance
            // to the last middle.
            return distanceSqToCurve(x, y, start, middle, firstHalfMid, maxDepth, depth + 1);
        }
        return distanceSqToCurve(x, y, middle, end, secondHalfMid, maxDepth, depth + 1);
    }

    public static double hypot(double d, double d2) {
        return Math.sqrt((d * d) + (d2 * d2));
    }

    public static float hypot(float f, float f2) {
        return (float) Math.sqrt((double) ((f * f) + (f2 * f2)));
    }

    public static float hypot(int i, int i2) {
        return (float) Math.sqrt((double) ((i * i) + (i2 * i2)));
    }

    /**
     * Fisher–Yates: each position i, from the end down, swaps with a random index in [0, i], so
     * the array is permuted in place; arrays of length 0 or 1 are left as they are.
     */
    public static void shuffle(int[] array, Random random) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = array[j];
            array[j] = array[i];
            array[i] = swap;
        }
    }

    public static double clampDouble(double value, double min, double max) {
        // A NaN value fails both comparisons and yields max; the same holds in clampFloat.
        return value < min ? min : value <= max ? value : max;
    }

    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : value <= max ? value : max;
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int clampToByte(int i) {
        return i < 0 ? 0 : i > 255 ? 255 : i;
    }

    public static float maxOfThree(float f, float f2, float f3) {
        // On ties for the largest value, the later argument is returned, which has the same value.
        return (f > f2 && f > f3) ? f : f2 <= f3 ? f3 : f2;
    }

    public static int maxOfThree(int i, int i2, int i3) {
        return (i <= i2 || i <= i3) ? i2 > i3 ? i2 : i3 : i;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.PointF;

import java.util.Random;

public class MathHelper {
    public static int clampToByte(float f) {
        // Truncates toward zero before clamping: 255.9 gives 255 and -0.5 gives 0.
        return clampToByte((int) f);
    }

    /**
     * Approximates the squared distance from (f, f2) to the curve through pointF, pointF3 and
     * pointF2. Each level keeps the half whose midpoint is nearer. When depth i2 passes i, it
     * returns the distance to the current middle point.
     */
    public static float distanceSqToCurve(float f, float f2, PointF pointF, PointF pointF2, PointF pointF3, int i, int i2) {
        if (i2 > i) {
            return ((f - pointF3.x) * (f - pointF3.x)) + ((f2 - pointF3.y) * (f2 - pointF3.y));
        }
        PointF pointF5 = new PointF((pointF.x + pointF3.x) / 2.0f, (pointF.y + pointF3.y) / 2.0f);
        PointF pointF6 = new PointF((pointF3.x + pointF2.x) / 2.0f, (pointF3.y + pointF2.y) / 2.0f);
        if ((((f - pointF5.x) * (f - pointF5.x)) + ((f2 - pointF5.y) * (f2 - pointF5.y))) < (((f - pointF6.x) * (f - pointF6.x)) + ((f2 - pointF6.y) * (f2 - pointF6.y)))) {
            return distanceSqToCurve(f, f2, pointF, pointF3, pointF5, i, i2 + 1);
        }
        return distanceSqToCurve(f, f2, pointF3, pointF2, pointF6, i, i2 + 1);
    }

    public static double hypot(double d, double d2) {
        return Math.sqrt((d * d) + (d2 * d2));
    }

    public static float hypot(float f, float f2) {
        return (float) Math.sqrt((double) ((f * f) + (f2 * f2)));
    }

    public static float hypot(int i, int i2) {
        // The int squares overflow for coordinates past about 46340.
        return (float) Math.sqrt((double) ((i * i) + (i2 * i2)));
    }

    /**
     * Fisher-Yates shuffle, in place.
     */
    public static void shuffle(int[] iArr, Random random) {
        for (int length = iArr.length - 1; length > 0; length--) {
            int nextInt = random.nextInt(length + 1);
            int i = iArr[nextInt];
            iArr[nextInt] = iArr[length];
            iArr[length] = i;
        }
    }

    public static double clampDouble(double d, double d2, double d3) {
        // A NaN input fails both comparisons and returns the upper bound.
        return d < d2 ? d2 : d <= d3 ? d : d3;
    }

    public static float clampFloat(float f, float f2, float f3) {
        return f < f2 ? f2 : f <= f3 ? f : f3;
    }

    public static int clampInt(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    public static int clampToByte(int i) {
        return i < 0 ? 0 : i > 255 ? 255 : i;
    }

    public static float maxOfThree(float f, float f2, float f3) {
        return (f > f2 && f > f3) ? f : f2 <= f3 ? f3 : f2;
    }

    public static int maxOfThree(int i, int i2, int i3) {
        return (i <= i2 || i <= i3) ? i2 > i3 ? i2 : i3 : i;
    }
}

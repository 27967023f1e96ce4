package alrotec.droste.effect.photoeditor.Utils;

/**
 * The range a floating-point value lies in.
 */
public @interface FloatRangeAnnotation {
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}

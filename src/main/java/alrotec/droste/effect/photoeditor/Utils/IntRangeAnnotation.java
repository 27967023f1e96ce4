package alrotec.droste.effect.photoeditor.Utils;

/**
 * The range an integer value lies in.
 */
public @interface IntRangeAnnotation {
    long from() default Long.MIN_VALUE;

    long to() default Long.MAX_VALUE;
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * The size of a collection or array.
 */
public @interface SizeAnnotation {
    long value() default -1;

    long min() default Long.MIN_VALUE;
}

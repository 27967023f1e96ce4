package alrotec.droste.effect.photoeditor.Utils;

/**
 * Marks a value that may be null.
 */
public @interface NullableAnnotation {
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Marks a value that is never null.
 */
public @interface NonNullAnnotation {
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Marks a parameter that is never null.
 */
public @interface NonNullParam {
}

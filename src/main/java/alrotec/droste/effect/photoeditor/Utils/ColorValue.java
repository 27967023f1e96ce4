package alrotec.droste.effect.photoeditor.Utils;

/**
 * Marks an int that holds a packed ARGB color.
 */
public @interface ColorValue {
}

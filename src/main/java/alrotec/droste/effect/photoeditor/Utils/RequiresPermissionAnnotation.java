package alrotec.droste.effect.photoeditor.Utils;

/**
 * The permission an element needs.
 */
public @interface RequiresPermissionAnnotation {
    String value();
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * The API level an element needs.
 */
public @interface RequiresApiAnnotation {
    int value();
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Restricts an API to the given library groups.
 */
public @interface RestrictToAnnotation {
    LibraryGroup[] value();

    enum LibraryGroup {
        LIBRARY_GROUP_PREFIX
    }
}

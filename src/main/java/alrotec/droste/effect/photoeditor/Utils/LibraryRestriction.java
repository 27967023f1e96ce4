package alrotec.droste.effect.photoeditor.Utils;

/**
 * Restricts an API to the given visibility levels.
 */
public @interface LibraryRestriction {
    VisibilityLevel[] value();

    enum VisibilityLevel {
        LIBRARY, LIBRARY_GROUP, LIBRARY_GROUP_PREFIX
    }
}

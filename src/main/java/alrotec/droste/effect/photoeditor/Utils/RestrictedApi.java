package alrotec.droste.effect.photoeditor.Utils;

/**
 * Restricts an API to the given scopes.
 */
public @interface RestrictedApi {
    Scope[] value();

    enum Scope {
        LIBRARY_GROUP_PREFIX
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Restricts visibility to the library group prefix.
 */
@LibraryRestriction({LibraryRestriction.VisibilityLevel.LIBRARY_GROUP_PREFIX})
public interface LibraryGroupMarker {
}

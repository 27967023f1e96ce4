/*
 * Empty marker interface whose use RestrictTo limits to the library group prefix scope.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface LibraryGroupMarker {
}

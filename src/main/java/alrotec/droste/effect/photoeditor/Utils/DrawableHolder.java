/*
 * Interface for an object whose Drawable callers can read and replace. Use is restricted to the
 * library group.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface DrawableHolder {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}

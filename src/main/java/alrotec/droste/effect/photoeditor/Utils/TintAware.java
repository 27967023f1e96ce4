/*
 * Tinting contract for a component: set a single colour resource, a state-based colour list, or
 * the Porter-Duff mode used to blend the tint.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.ColorRes;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TintAware {
    void setTint( @ColorRes int tint);

    void setTintList( ColorStateList colorStateList);

    void setTintMode(PorterDuff.Mode mode);
}

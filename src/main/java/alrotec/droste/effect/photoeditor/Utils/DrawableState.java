/*
 * Holds the shareable state of a tinting wrapper drawable: the wrapped drawable's constant state,
 * a tint list, a tint mode and extra changing configurations. newDrawable builds a wrapper from
 * this state, choosing the Lollipop class on API 21 and above.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.Nullable;

public final class DrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable.ConstantState drawableState;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    /**
     * Copies the other state's field references, not their contents; with null it starts with no
     * tint list and the wrapper's default tint mode.
     */
    public DrawableState(@Nullable DrawableState orig) {
        this.tintList = null;
        this.tintMode = TintWrapperDrawable.DEFAULT_TINT_MODE;
        if (orig != null) {
            this.changingConfigs = orig.changingConfigs;
            this.drawableState = orig.drawableState;
            this.tintList = orig.tintList;
            this.tintMode = orig.tintMode;
        }
    }

    public boolean hasDrawableState() {
        return this.drawableState != null;
    }

    @Override
    public int getChangingConfigurations() {
        int i = this.changingConfigs;
        Drawable.ConstantState constantState = this.drawableState;
        // ORs this state's own flags with the wrapped state's, or uses only its own when nothing
        // is wrapped.
        return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override
    @NonNullAnnotation
    public Drawable newDrawable() {
        // Delegates with null resources.
        return newDrawable(null);
    }

    @Override
    @NonNullAnnotation
    public Drawable newDrawable(@Nullable Resources res) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new TintWrapperDrawableLollipop(this, res);
        }
        return new TintWrapperDrawable(this, res);
    }
}

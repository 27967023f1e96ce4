/*
 * Sends tinting, hotspots and outlines straight to the wrapped drawable instead of using the base
 * class's colour filter path, while drawing, bounds and state still go through the base wrapper.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * The wrapper for API 21 and later: the wrapped drawable tints itself, and hotspots and outlines
 * pass through to it.
 */
public class TintWrapperDrawableLollipop extends TintWrapperDrawable {
    public TintWrapperDrawableLollipop(Drawable drawable) {
        super(drawable);
    }

    public TintWrapperDrawableLollipop(DrawableState state, Resources res) {
        super(state, res);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // The list is not written to state, so the base updateTint gets nothing from this call and
        // the wrapped drawable applies the tint itself.
        this.drawable.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        this.drawable.setTintMode(mode);
    }

    @Override
    public void setHotspot(float x, float y) {
        this.drawable.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        this.drawable.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline comes from the wrapped drawable, so shadows and clipping follow its shape.
        this.drawable.getOutline(outline);
    }
}

/*
 * Keeps one wrapped drawable and forwards drawing, bounds, level, state and sizing to it. The
 * wrapper is the wrapped drawable's callback, so its redraw and scheduling requests go on to
 * whoever holds the wrapper. The tint list and mode are kept in state. Each setState or tint
 * change works out the colour for the current state set and puts it on the wrapped drawable as a
 * colour filter.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps a drawable and tints it through a color filter, for drawables that cannot tint
 * themselves. The tint list and mode live in the shared DrawableState.
 */
public class TintWrapperDrawable extends Drawable implements Drawable.Callback, DrawableHolder, TintAware {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Shared with any wrapper made from getConstantState until mutate gives this one its own copy.
     */
    DrawableState state;
    Drawable drawable;
    private boolean mutated;
    private boolean colorFilterSet;
    /**
     * The colour and mode of the filter last applied, so updateTint can skip setting an identical
     * one again.
     */
    private int currentColor;
    private PorterDuff.Mode currentMode;

    /**
     * Starts with fresh state, then takes on the given drawable's visibility, state, level and
     * bounds.
     */
    public TintWrapperDrawable(Drawable drawable) {
        this.state = new DrawableState(null);
        setDrawable(drawable);
    }

    /**
     * Rebuilds a wrapper from saved state, creating the wrapped drawable anew from its constant
     * state with res; with no stored drawable state it holds no drawable.
     */
    public TintWrapperDrawable(DrawableState state, Resources res) {
        this.state = state;
        if (state != null && state.drawableState != null) {
            setDrawable(state.drawableState.newDrawable(res));
        }
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Detaching the old drawable stops its invalidations from reaching this wrapper.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // Copying these onto the wrapper makes setState and setBounds run, which pushes them
            // back down and applies the tint for the drawable's current state.
            setVisible(drawable.isVisible(), true);
            setState(drawable.getState());
            setLevel(drawable.getLevel());
            setBounds(drawable.getBounds());
            if (this.state != null) {
                // Recorded so getConstantState can hand out a state that can build this drawable
                // again.
                this.state.drawableState = drawable.getConstantState();
            }
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // From here on most methods use drawable with no null check, so the wrapper must hold a
        // drawable before it is drawn or queried.
        this.drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.drawable != null) {
            this.drawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    @Override
    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.drawable.getPadding(padding);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    @Override
    public boolean isStateful() {
        ColorStateList tint = this.state != null ? this.state.tintList : null;
        return (tint != null && tint.isStateful()) || this.drawable.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        // The wrapped drawable's state is set before the tint is resolved; updateTint comes first
        // in the or, so it runs even when changed is already true.
        boolean changed = this.drawable.setState(stateSet);
        return updateTint(stateSet) || changed;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | (this.state != null ? this.state.getChangingConfigurations() : 0)
                | this.drawable.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        // With no wrapped constant state there is nothing to build again, so null is returned.
        if (this.state != null && this.state.hasDrawableState()) {
            this.state.changingConfigs = getChangingConfigurations();
            return this.state;
        }
        return null;
    }

    @Override
    public Drawable mutate() {
        // Runs once: the copied DrawableState keeps later tint changes here from reaching other
        // wrappers that share the old state, and the wrapped drawable is mutated too and its new
        // constant state recorded.
        if (!this.mutated && super.mutate() == this) {
            this.state = new DrawableState(this.state);
            if (this.drawable != null) {
                this.drawable.mutate();
                this.state.drawableState = this.drawable.getConstantState();
            }
            this.mutated = true;
        }
        return this;
    }

    @Override
    public void setTint(int tint) {
        setTintList(ColorStateList.valueOf(tint));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // Stored in state, then applied at once for the wrapper's current state set.
        this.state.tintList = tint;
        updateTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        this.state.tintMode = mode;
        updateTint(getState());
    }

    /**
     * Applies the tint color for the given state as a color filter; true when the filter changed.
     */
    private boolean updateTint(int[] stateSet) {
        if (this.state == null) {
            return false;
        }
        ColorStateList tint = this.state.tintList;
        PorterDuff.Mode mode = this.state.tintMode;
        if (tint == null || mode == null) {
            this.colorFilterSet = false;
            clearColorFilter();
            return false;
        }
        // Example: with a list of pressed red and default blue, a pressed state set gives red; a
        // second call with the same state finds colour and mode unchanged and returns false
        // without touching the filter.
        int color = tint.getColorForState(stateSet, tint.getDefaultColor());
        if (this.colorFilterSet && color == this.currentColor && mode == this.currentMode) {
            return false;
        }
        // Drawable builds a PorterDuff filter from colour and mode and passes it to
        // setColorFilter, which this class forwards to the wrapped drawable.
        setColorFilter(color, mode);
        this.currentColor = color;
        this.currentMode = mode;
        this.colorFilterSet = true;
        return true;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Requests from the wrapped drawable go on to the wrapper's own callback.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

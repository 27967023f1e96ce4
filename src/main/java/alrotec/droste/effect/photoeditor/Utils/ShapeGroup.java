/*
 * Draws, sizes and runs a set of child shapes as one drawable. The constructor takes the children
 * from onCreateChild, makes the group the callback of each child, and then calls onChildCreated.
 * This runs while the superclass is being constructed, so a subclass's own field initialisers have
 * not yet run when onCreateChild is called. Bounds changes, drawing, start and stop are passed to
 * every child, and the children's redraw and scheduling requests go on to the group's own
 * callback.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A shape made of child shapes that share its bounds and run their own animations. The children
 * come from onCreateChild when the group is built; onChildCreated may then adjust them.
 */
public abstract class ShapeGroup extends AnimatedShape implements Drawable.Callback {
    private final AnimatedShape[] children;

    public ShapeGroup() {
        this.children = onCreateChild();
        for (AnimatedShape child : this.children) {
            // Without this, a child's invalidateSelf and scheduleSelf would not reach the view
            // that shows the group, so its frames would not be redrawn.
            child.setCallback(this);
        }
        onChildCreated(this.children);
    }

    public abstract AnimatedShape[] onCreateChild();

    public void onChildCreated(AnimatedShape... children) {
    }

    /**
     * The group itself does not animate; its children do.
     */
    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (AnimatedShape child : this.children) {
            child.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        for (AnimatedShape child : this.children) {
            child.setBounds(bounds);
        }
    }

    @Override
    public void start() {
        for (AnimatedShape child : this.children) {
            child.start();
        }
    }

    @Override
    public void stop() {
        for (AnimatedShape child : this.children) {
            child.stop();
        }
    }

    @Override
    public boolean isRunning() {
        // The group counts as running while any child is; an empty group reports false.
        for (AnimatedShape child : this.children) {
            if (child.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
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

/*
 * Draws a subclass's shape with its own animation and redraws it on every animation frame. draw
 * scales the canvas about the centre of the bounds by scale and then calls drawSelf. The
 * ValueAnimator comes from onCreateAnimation on the first start and is kept for later starts. This
 * object listens to the animator's updates, so each frame invalidates the drawable.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable shape that runs its own animation, scaled about the centre of its bounds. A negative
 * animation delay starts the animation that far into its cycle.
 */
public abstract class AnimatedShape extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private int alpha = 255;
    private float scale = 1.0f;
    private int animationDelay;
    private ValueAnimator animator;
    protected ColorFilter colorFilter;

    public abstract ValueAnimator onCreateAnimation();

    protected abstract void drawSelf(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saving and restoring to this count keeps the scale from leaking into whatever the canvas
        // draws next.
        int saved = canvas.save();
        canvas.scale(this.scale, this.scale, bounds.exactCenterX(), bounds.exactCenterY());
        drawSelf(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // If onCreateAnimation returns null, start does nothing, and the next start asks for an
        // animator again.
        if (this.animator == null) {
            this.animator = onCreateAnimation();
            if (this.animator == null) {
                return;
            }
            this.animator.addUpdateListener(this);
        }
        // Calling start on an animator that is already started or running does not restart it.
        if (this.animator.isStarted()) {
            return;
        }
        if (this.animationDelay < 0) {
            // A delay of -300, for example, jumps 300 ms into the cycle with no wait. A delay of 0
            // or more waits that many milliseconds first.
            this.animator.setCurrentPlayTime(-this.animationDelay);
        } else {
            this.animator.setStartDelay(this.animationDelay);
        }
        this.animator.start();
    }

    @Override
    public void stop() {
        if (this.animator != null) {
            // end jumps the animator to its final value instead of leaving it where it was.
            this.animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }
}

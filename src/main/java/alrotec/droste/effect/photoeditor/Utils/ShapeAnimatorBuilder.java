/*
 * Collects keyframed property animations for one AnimatedShape and turns them into an
 * ObjectAnimator that repeats without end. Call scale (one or more times), and optionally duration
 * and easeInOut, before build. Each build wraps the holders gathered so far and uses a 2000 ms
 * cycle unless duration changed it.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the endlessly repeating animation of one shape from keyframes: at each fraction of the
 * cycle a property takes the given value.
 */
public class ShapeAnimatorBuilder {
    private final AnimatedShape shape;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    private long duration = 2000;
    private TimeInterpolator interpolator;

    public ShapeAnimatorBuilder(AnimatedShape shape) {
        this.shape = shape;
    }

    public ShapeAnimatorBuilder scale(float[] fractions, Float... values) {
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            // values needs at least as many entries as fractions; a shorter values array throws
            // ArrayIndexOutOfBoundsException here.
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        this.holders.add(PropertyValuesHolder.ofKeyframe("scale", keyframes));
        return this;
    }

    public ShapeAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Eases in and out between each pair of neighbouring fractions, so every keyframe is reached
     * at rest.
     */
    public ShapeAnimatorBuilder easeInOut(final float... fractions) {
        final TimeInterpolator ease = new AccelerateDecelerateInterpolator();
        this.interpolator = new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                for (int i = 0; i < fractions.length - 1; i++) {
                    float start = fractions[i];
                    float end = fractions[i + 1];
                    if (input >= start && input < end) {
                        // With fractions 0, 0.5, 1 and input 0.6, the local position is (0.6 -
                        // 0.5) / 0.5 = 0.2. The ease turns that into about 0.095, and the result
                        // is 0.5 + 0.095 * 0.5, about 0.548.
                        return start + ease.getInterpolation((input - start) / (end - start)) * (end - start);
                    }
                }
                // Inputs outside every span pass through unchanged, such as 1.0 itself or anything
                // before the first fraction. With fewer than two fractions, every input passes
                // through.
                return input;
            }
        };
        return this;
    }

    public ValueAnimator build() {
        // ObjectAnimator drives each holder through the shape's setter for that property name, so
        // scale needs a matching setter on the shape.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.shape,
                this.holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(this.duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if (this.interpolator != null) {
            animator.setInterpolator(this.interpolator);
        }
        return animator;
    }
}

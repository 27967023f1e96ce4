/*
 * Nested-scrolling parent contract that adds, beside the base callbacks, overloads carrying an
 * extra int type argument, so an implementer handles the start, accept, pre-scroll, scroll and
 * stop steps with that argument too.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;

import androidx.core.view.NestedScrollingParent;

public interface NestedScrollHandler extends NestedScrollingParent {

    /**
     * The implementer reports what it used up by writing the horizontal and vertical amounts into
     * consumed[0] and consumed[1].
     */
    void onNestedPreScroll( @NonNullAnnotation View target, int dx, int dy, @NonNullAnnotation int[] consumed, int type);

    void onNestedScroll( @NonNullAnnotation View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted( @NonNullAnnotation View child, @NonNullAnnotation View target, int nestedScrollAxes, int type);

    boolean onStartNestedScroll( @NonNullAnnotation View child,  @NonNullAnnotation View target, int nestedScrollAxes, int type);

    void onStopNestedScroll( @NonNullAnnotation View target, int type);
}

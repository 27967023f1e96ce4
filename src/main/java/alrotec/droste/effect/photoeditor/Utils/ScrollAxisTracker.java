/*
 * Tracks which scroll axes a nested-scrolling parent has accepted, keeping touch and non-touch
 * scrolls in separate fields so that ending one does not clear the other. getScrollAxes reports
 * their union. The constructor's ViewGroup and the view arguments take no part in the tracking.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class ScrollAxisTracker {
    private int nonTouchAxes;
    private int touchAxes;

    public ScrollAxisTracker(@NonNullAnnotation ViewGroup viewGroup) {
    }

    public int getScrollAxes() {
        // For example, a vertical touch scroll during a horizontal fling reports both axis bits.
        return this.touchAxes | this.nonTouchAxes;
    }

    public void onScrollAccepted(@NonNullAnnotation View child, @NonNullAnnotation View target, int axes) {
        // The three-argument forms here and in onScrollStopped always act on the touch slot.
        recordScrollAxes(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    public void recordScrollAxes(@NonNullAnnotation View child, @NonNullAnnotation View target, int axes, int type) {
        // Any type other than TYPE_NON_TOUCH is stored as touch.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public void onScrollStopped(@NonNullAnnotation View target) {
        resetScrollAxes(target, ViewCompat.TYPE_TOUCH);
    }

    public void resetScrollAxes(@NonNullAnnotation View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}

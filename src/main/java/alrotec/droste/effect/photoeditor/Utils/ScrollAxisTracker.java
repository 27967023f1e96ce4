package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tracks touch and non-touch scroll axes separately. Type 1 means non-touch and any other value
 * means touch. getScrollAxes returns both combined.
 */
public class ScrollAxisTracker {
    private int nonTouchAxes;
    private int touchAxes;

    public ScrollAxisTracker(@NonNullAnnotation ViewGroup viewGroup) {
    }

    public int getScrollAxes() {
        return this.touchAxes | this.nonTouchAxes;
    }

    public void onScrollAccepted(@NonNullAnnotation View view, @NonNullAnnotation View view2, int i) {
        recordScrollAxes(view, view2, i, 0);
    }

    public void recordScrollAxes(@NonNullAnnotation View view, @NonNullAnnotation View view2, int i, int i2) {
        if (i2 == 1) {
            this.nonTouchAxes = i;
        } else {
            this.touchAxes = i;
        }
    }

    public void onScrollStopped(@NonNullAnnotation View view) {
        resetScrollAxes(view, 0);
    }

    public void resetScrollAxes(@NonNullAnnotation View view, int i) {
        if (i == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}

/*
 * Adds to NestedScrollHandler an onNestedScroll form that reports consumed and unconsumed
 * distances, the input type and a non-null consumed array.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;

public interface NestedScrollingCallback extends NestedScrollHandler {
    void onNestedScroll(@NonNullAnnotation View target,
                        int dxConsumed,
                        int dyConsumed,
                        int dxUnconsumed,
                        int dyUnconsumed,
                        int type,
                        @NonNullAnnotation int[] consumed);
}

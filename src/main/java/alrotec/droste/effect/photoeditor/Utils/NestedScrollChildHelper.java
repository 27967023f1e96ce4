package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

/**
 * Tracks one nested-scrolling parent per scroll type for targetView and forwards scroll and fling
 * events to it.
 */
public class NestedScrollChildHelper {
    private ViewParent nestedScrollParentTouch;
    private boolean nestedScrollingEnabled;
    private int[] tempOffsets;
    private ViewParent nestedScrollParentNonTouch;
    private final View targetView;

    public NestedScrollChildHelper(@NonNullAnnotation View view) {
        this.targetView = view;
    }

    public void setNestedScrollingEnabled(boolean z) {
        // A scroll in progress is stopped before the flag changes, so toggling never leaves a
        // parent attached.
        if (this.nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this.targetView);
        }
        this.nestedScrollingEnabled = z;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(0);
    }

    public boolean hasNestedScrollingParentForType(int i) {
        return getNestedScrollParent(i) != null;
    }

    public boolean startNestedScrollForType(int i, int i2) {
        // A parent already attached for this type is kept and reported as success.
        if (hasNestedScrollingParentForType(i2)) {
            return true;
        }
        boolean z = false;
        if (isNestedScrollingEnabled()) {
            ViewParent parent = this.targetView.getParent();
            View view = this.targetView;
            // Walks up the ancestors until one accepts. view is always the direct child of parent
            // on the path down to targetView.
            while (true) {
                if (parent == null) {
                    break;
                } else if (ViewParentCompat.onStartNestedScroll(parent, view, this.targetView, i, i2)) {
                    setNestedScrollParent(i2, parent);
                    ViewParentCompat.onNestedScrollAccepted(parent, view, this.targetView, i, i2);
                    z = true;
                    break;
                } else {
                    if (parent instanceof View) {
                        view = (View) parent;
                    }
                    parent = parent.getParent();
                }
            }
        }
        return z;
    }

    public boolean startNestedScroll(int i) {
        return startNestedScrollForType(i, 0);
    }

    public void stopNestedScrollForType(int i) {
        ViewParent nestedScrollParent = getNestedScrollParent(i);
        if (nestedScrollParent != null) {
            ViewParentCompat.onStopNestedScroll(nestedScrollParent, this.targetView, i);
            setNestedScrollParent(i, null);
        }
    }

    public void stopNestedScroll() {
        stopNestedScrollForType(0);
    }

    public boolean dispatchNestedScrollForType(int i, int i2, int i3, int i4, @NullableAnnotation int[] iArr, int i5) {
        return dispatchNestedScrollInternal(i, i2, i3, i4, iArr, i5, null);
    }

    public boolean dispatchNestedScroll(int i, int i2, int i3, int i4, @NullableAnnotation int[] iArr) {
        return dispatchNestedScrollInternal(i, i2, i3, i4, iArr, 0, null);
    }

    public void dispatchNestedScrollIgnoreResult(int i, int i2, int i3, int i4, @NullableAnnotation int[] iArr, int i5, @NullableAnnotation int[] iArr2) {
        dispatchNestedScrollInternal(i, i2, i3, i4, iArr, i5, iArr2);
    }

    public boolean dispatchNestedPreScroll(int i, int i2, @NullableAnnotation int[] iArr, @NullableAnnotation int[] iArr2) {
        return dispatchNestedPreScrollForType(i, i2, iArr, iArr2, 0);
    }

    public boolean dispatchNestedPreScrollForType(int i, int i2, @NullableAnnotation int[] consumed, @NullableAnnotation int[] offsetInWindow, int i5) {
        int[] hold;
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(i5);
            if (nestedScrollParent == null) {
                return false;
            }
            // Zero deltas are not dispatched, and the offset is reset so callers see no movement.
            if (i != 0 || i2 != 0) {
                int top = 0;
                int left;
                if (offsetInWindow != null) {
                    // The window position is read before and after the parent acts, so
                    // offsetInWindow ends up holding the shift. A top going from 100 to 80 reports
                    // -20.
                    this.targetView.getLocationInWindow(offsetInWindow);
                    left = offsetInWindow[0];
                    top = offsetInWindow[1];
                } else {
                    left = 0;
                }
                if (consumed == null) {
                    // Callers that pass no consumed array share one scratch array, reused across
                    // calls.
                    hold = getTempOffsets();
                } else {
                    hold = consumed;
                }
                // Cleared first so only what the parent reports counts. The result is true only if
                // it consumed something on either axis.
                hold[0] = 0;
                hold[1] = 0;
                ViewParentCompat.onNestedPreScroll(nestedScrollParent, this.targetView, i, i2, hold, i5);
                if (offsetInWindow != null) {
                    this.targetView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - left;
                    offsetInWindow[1] = offsetInWindow[1] - top;
                }
                if (hold[0] == 0 && hold[1] == 0) {
                    return false;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float f, float f2) {
        if (isNestedScrollingEnabled()) {
            // Flings always go to the touch-type parent.
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent != null) {
                return ViewParentCompat.onNestedPreFling(nestedScrollParent, this.targetView, f, f2);
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float f, float f2, boolean z) {
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent != null) {
                return ViewParentCompat.onNestedFling(nestedScrollParent, this.targetView, f, f2, z);
            }
        }
        return false;
    }

    public void stopViewNestedScroll() {
        ViewCompat.stopNestedScroll(this.targetView);
    }

    private boolean dispatchNestedScrollInternal(int i, int i2, int i3, int i4, @NullableAnnotation int[] iArr, int i5, @NullableAnnotation int[] iArr2) {
        int[] hold;
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(i5);
            if (nestedScrollParent == null) {
                return false;
            }
            // Unlike the pre-scroll, this returns true whenever a non-zero scroll was dispatched,
            // whatever the parent consumed.
            if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
                int top = 0;
                int left = 0;
                if (iArr != null) {
                    this.targetView.getLocationInWindow(iArr);
                    left = iArr[0];
                    top = iArr[1];
                }
                if (iArr2 == null) {
                    hold = getTempOffsets();
                    hold[0] = 0;
                    hold[1] = 0;
                } else {
                    // A caller-supplied array is passed on without being cleared, so its existing
                    // values reach the parent.
                    hold = iArr2;
                }
                ViewParentCompat.onNestedScroll(nestedScrollParent, this.targetView, i, i2, i3, i4, i5, hold);
                if (iArr != null) {
                    this.targetView.getLocationInWindow(iArr);
                    iArr[0] = iArr[0] - left;
                    iArr[1] = iArr[1] - top;
                }
                return true;
            } else if (iArr != null) {
                iArr[0] = 0;
                iArr[1] = 0;
            }
        }
        return false;
    }

    public void stopNestedScrollOnView(@NonNullAnnotation View view) {
        ViewCompat.stopNestedScroll(this.targetView);
    }

    private int[] getTempOffsets() {
        if (this.tempOffsets == null) {
            this.tempOffsets = new int[2];
        }
        return this.tempOffsets;
    }

    /**
     * Types other than 0 and 1 are ignored here and always read back as null.
     */
    private void setNestedScrollParent(int i, ViewParent viewParent) {
        if (i == 0) {
            this.nestedScrollParentTouch = viewParent;
        } else if (i == 1) {
            this.nestedScrollParentNonTouch = viewParent;
        }
    }

    // type 0 is touch scrolling, type 1 is non-touch scrolling
    private ViewParent getNestedScrollParent(int i) {
        if (i == 0) {
            return this.nestedScrollParentTouch;
        }
        if (i != 1) {
            return null;
        }
        return this.nestedScrollParentNonTouch;
    }
}

/*
 * Tracks, for one view, which ancestor accepted a nested scroll for touch input and which for
 * non-touch input, and forwards scroll, pre-scroll and fling events from that view to that
 * ancestor through ViewParentCompat. A sequence must begin with startNestedScroll or
 * startNestedScrollForType, which walks up the parent chain and records the first ancestor that
 * accepts. Until a parent is recorded, the dispatch methods call nothing and return false.
 * stopNestedScrollForType notifies the recorded parent and clears it. Touch and non-touch
 * sequences keep separate parents, and the scroll dispatches report how far the view moved in its
 * window while the parent handled the event.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

public class NestedScrollChildHelper {
    /**
     * Parent that accepted the current touch sequence, or null when none is running; it is written
     * only through setNestedScrollParent.
     */
    private ViewParent nestedScrollParentTouch;
    private boolean nestedScrollingEnabled;
    /**
     * Two-element scratch array, created on first use and handed to the parent when the caller
     * passes no consumed array; it is shared by every dispatch, so its contents last only until
     * the next one.
     */
    private int[] tempOffsets;
    private ViewParent nestedScrollParentNonTouch;
    /**
     * The scrolling view; it is the target in every parent callback and the place where the
     * ancestor walk starts.
     */
    private final View targetView;

    public NestedScrollChildHelper(@NonNullAnnotation View view) {
        this.targetView = view;
    }

    /**
     * When the flag is currently on, any nested scroll on the view is stopped through ViewCompat
     * before the new value is stored, whichever value that is; when the flag is off, nothing is
     * called.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this.targetView);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
    }

    public boolean hasNestedScrollingParentForType(int type) {
        return getNestedScrollParent(type) != null;
    }

    /**
     * If a parent is already recorded for this type, returns true at once without asking it again.
     * Otherwise it asks each ancestor in turn, starting with the view's parent; the first to
     * accept is recorded and then told through onNestedScrollAccepted. Returns false when
     * scrolling is disabled or no ancestor accepts.
     */
    public boolean startNestedScrollForType(int axes, int type) {
        if (hasNestedScrollingParentForType(type)) {
            return true;
        }
        boolean accepted = false;
        if (isNestedScrollingEnabled()) {
            ViewParent parent = this.targetView.getParent();
            View view = this.targetView;
            while (true) {
                if (parent == null) {
                    break;
                } else if (ViewParentCompat.onStartNestedScroll(parent, view, this.targetView, axes, type)) {
                    setNestedScrollParent(type, parent);
                    ViewParentCompat.onNestedScrollAccepted(parent, view, this.targetView, axes, type);
                    accepted = true;
                    break;
                } else {
                    // A parent that is not a View still gets asked and the walk goes on above it,
                    // but it never becomes the child argument for the next ancestor.
                    if (parent instanceof View) {
                        view = (View) parent;
                    }
                    parent = parent.getParent();
                }
            }
        }
        return accepted;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScrollForType(axes, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Does nothing when no parent is recorded for the type, so a second call in a row sends no
     * second onStopNestedScroll.
     */
    public void stopNestedScrollForType(int type) {
        ViewParent nestedScrollParent = getNestedScrollParent(type);
        if (nestedScrollParent != null) {
            ViewParentCompat.onStopNestedScroll(nestedScrollParent, this.targetView, type);
            setNestedScrollParent(type, null);
        }
    }

    public void stopNestedScroll() {
        stopNestedScrollForType(ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedScrollForType(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, null);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH, null);
    }

    public void dispatchNestedScrollIgnoreResult(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @Nullable int[] consumed) {
        dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScrollForType(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Returns true only when the parent consumed some of dx or dy. For example, with dy = 30 the
     * parent might take 12, leaving hold = {0, 12} and a result of true, with 18 left for the
     * caller. If dx and dy are both zero, the parent is not called, offsetInWindow is zeroed and
     * the result is false.
     */
    public boolean dispatchNestedPreScrollForType(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        int[] hold;
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(type);
            if (nestedScrollParent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int top = 0;
                int left;
                if (offsetInWindow != null) {
                    // Window position before the parent's callback; the same call after it gives
                    // the new position, and the difference is written back. For example, a top of
                    // 200 before and 188 after gives offsetInWindow[1] = -12.
                    this.targetView.getLocationInWindow(offsetInWindow);
                    left = offsetInWindow[0];
                    top = offsetInWindow[1];
                } else {
                    left = 0;
                }
                if (consumed == null) {
                    hold = getTempOffsets();
                } else {
                    hold = consumed;
                }
                // Cleared before the call so that leftover values, whether from the caller or from
                // an earlier use of the shared scratch array, are not read as consumption.
                hold[0] = 0;
                hold[1] = 0;
                ViewParentCompat.onNestedPreScroll(nestedScrollParent, this.targetView, dx, dy, hold, type);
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

    /**
     * Flings go only to the touch parent; the result is the parent's answer, or false when
     * scrolling is disabled or no touch parent is recorded.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(ViewCompat.TYPE_TOUCH);
            if (nestedScrollParent != null) {
                return ViewParentCompat.onNestedPreFling(nestedScrollParent, this.targetView, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(ViewCompat.TYPE_TOUCH);
            if (nestedScrollParent != null) {
                return ViewParentCompat.onNestedFling(nestedScrollParent, this.targetView, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public void stopViewNestedScroll() {
        ViewCompat.stopNestedScroll(this.targetView);
    }

    /**
     * Shared body of the three scroll dispatches. When a parent is recorded and any of the four
     * deltas is non-zero, it returns true whatever the parent does with them. An all-zero event
     * skips the parent, zeroes offsetInWindow and returns false.
     */
    private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @Nullable int[] consumed) {
        int[] hold;
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(type);
            if (nestedScrollParent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int top = 0;
                int left = 0;
                if (offsetInWindow != null) {
                    this.targetView.getLocationInWindow(offsetInWindow);
                    left = offsetInWindow[0];
                    top = offsetInWindow[1];
                }
                // Only the scratch array is zeroed here; a caller-supplied consumed array reaches
                // the parent with its current contents.
                if (consumed == null) {
                    hold = getTempOffsets();
                    hold[0] = 0;
                    hold[1] = 0;
                } else {
                    hold = consumed;
                }
                ViewParentCompat.onNestedScroll(nestedScrollParent, this.targetView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, hold);
                if (offsetInWindow != null) {
                    this.targetView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - left;
                    offsetInWindow[1] = offsetInWindow[1] - top;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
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
     * Types other than touch and non-touch are ignored, so no parent can ever be recorded for
     * them.
     */
    private void setNestedScrollParent(int type, ViewParent parent) {
        if (type == ViewCompat.TYPE_TOUCH) {
            this.nestedScrollParentTouch = parent;
        } else if (type == ViewCompat.TYPE_NON_TOUCH) {
            this.nestedScrollParentNonTouch = parent;
        }
    }

    // type 0 is touch scrolling, type 1 is non-touch scrolling
    private ViewParent getNestedScrollParent(int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            return this.nestedScrollParentTouch;
        }
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            return null;
        }
        return this.nestedScrollParentNonTouch;
    }
}

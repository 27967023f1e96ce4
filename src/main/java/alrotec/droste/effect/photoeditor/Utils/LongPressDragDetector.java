/*
 * Calls a drag callback for a view, either on a long click or, for a mouse, on a move with the
 * primary button held. attach installs the long-click and touch listeners and detach removes both.
 * The touch listener records the press position that getLastPosition reports, and longPressActive
 * stops a mouse drag from calling the callback again until the gesture ends.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

public class LongPressDragDetector {
    public interface DragCallback {
        boolean onDrag(View view, LongPressDragDetector longPressDragDetector);
    }

    private final DragCallback callback;
    private int downX;
    private int downY;
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return LongPressDragDetector.this.handleLongClick(v);
        }
    };
    private boolean longPressActive;
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return LongPressDragDetector.this.handleTouch(view, motionEvent);
        }
    };
    private final View view;

    public LongPressDragDetector(View view, DragCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public void attach() {
        this.view.setOnLongClickListener(this.longClickListener);
        this.view.setOnTouchListener(this.touchListener);
    }

    public void detach() {
        this.view.setOnLongClickListener(null);
        this.view.setOnTouchListener(null);
    }

    /**
     * Fills the caller's Point with the last recorded down or drag-start position, in view
     * coordinates truncated to int.
     */
    public void getLastPosition(Point result) {
        result.set(this.downX, this.downY);
    }

    public boolean handleLongClick(View v) {
        return this.callback.onDrag(v, this);
    }

    public boolean handleTouch(View view, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Cases are MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel. Every path returns false
        // except a started drag, so the view's own click and long-click handling keeps running.
        switch (ev.getAction()) {
            case 0:
                this.downX = x;
                this.downY = y;
                return false;
            case 1:
            case 3:
                this.longPressActive = false;
                return false;
            case 2:
                // a mouse drag with the primary button starts the drag without a long press
                if (!MotionEventCompat.isFromSource(ev, 8194) || (ev.getButtonState() & 1) == 0 || this.longPressActive || (this.downX == x && this.downY == y)) {
                    return false;
                }
                // The drag-start point replaces the down point, so getLastPosition reports where
                // the drag began.
                this.downX = x;
                this.downY = y;
                // The callback's answer decides whether this move is consumed and whether later
                // moves are ignored until up or cancel.
                this.longPressActive = this.callback.onDrag(view, this);
                return this.longPressActive;
            default:
                return false;
        }
    }
}

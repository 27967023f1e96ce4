/*
 * Shows a text tooltip as a separate sub-panel window that cannot take focus or touches, tied to
 * an anchor view's window. show hides any tooltip already up, sets the text, computes the position
 * into layoutParams, then adds the content view to the WindowManager; hide removes it. The showing
 * state comes from whether the content view has a parent, so there is no separate flag. The
 * tooltip is centered horizontally on a point of the anchor, and placed above or below it
 * depending on the input source and the room in the visible display frame.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TooltipPopup {
    private static final String TAG = "TooltipPopup";
    private final Context context;
    private final View contentView;
    private final TextView messageView;
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * These scratch objects are reused by every computePosition call.
     */
    private final Rect tmpDisplayFrame = new Rect();
    private final int[] tmpAnchorPos = new int[2];
    private final int[] tmpRootPos = new int[2];

    public TooltipPopup(@NonNullAnnotation Context context) {
        this.context = context;
        // Inflated once, so every show reuses the same view and text view.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, null);
        this.messageView = this.contentView.findViewById(R.id.message);
        this.layoutParams.setTitle(getClass().getSimpleName());
        this.layoutParams.packageName = this.context.getPackageName();
        // A sub-panel window needs its parent window's token, which computePosition takes from the
        // anchor.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void show(View anchorView, int anchorX, int anchorY, boolean fromTouch, CharSequence tooltipText) {
        // A view already attached is removed first, so the same view is never added to the window
        // manager twice.
        if (isShowing()) {
            hide();
        }
        this.messageView.setText(tooltipText);
        // Must run before addView because it fills the token and the coordinates. Without a
        // container view it returns with the token and gravity set but x and y left at their
        // previous values.
        computePosition(anchorView, anchorX, anchorY, fromTouch, this.layoutParams);
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).addView(this.contentView, this.layoutParams);
    }

    public void hide() {
        if (isShowing()) {
            ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).removeView(this.contentView);
        }
    }

    public boolean isShowing() {
        // A parent exists only while the view is attached through the WindowManager.
        return this.contentView.getParent() != null;
    }

    private void computePosition(View anchor, int anchorXOffset, int anchorYOffset, boolean fromTouch, WindowManager.LayoutParams outParams) {
        outParams.token = anchor.getApplicationWindowToken();
        int tooltipPreciseAnchorThreshold = this.context.getResources().getDimensionPixelOffset(R.dimen.tooltip_precise_anchor_threshold);
        // Narrow anchors get the tooltip centered horizontally
        if (anchor.getWidth() < tooltipPreciseAnchorThreshold) {
            anchorXOffset = anchor.getWidth() / 2;
        }
        int offsetBelow;
        int offsetAbove;
        // For a tall anchor, the tooltip sits relative to anchorYOffset, shifted by an extra
        // offset either way. For a short anchor, it goes below the anchor's bottom or above its
        // top.
        if (anchor.getHeight() >= tooltipPreciseAnchorThreshold) {
            int anchorExtra = this.context.getResources().getDimensionPixelOffset(R.dimen.tooltip_precise_anchor_extra_offset);
            offsetBelow = anchorYOffset + anchorExtra;
            offsetAbove = anchorYOffset - anchorExtra;
        } else {
            offsetBelow = anchor.getHeight();
            offsetAbove = 0;
        }
        // With TOP | CENTER_HORIZONTAL gravity, x is measured from the window's horizontal center,
        // which is why half the container width is subtracted below.
        outParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // From here on this variable holds the vertical gap between the anchor and the tooltip,
        // not the threshold.
        tooltipPreciseAnchorThreshold = this.context.getResources().getDimensionPixelOffset(fromTouch ? R.dimen.tooltip_y_offset_touch : R.dimen.tooltip_y_offset_non_touch);
        View appView = findContainerView(anchor);
        if (appView == null) {
            return;
        }
        appView.getWindowVisibleDisplayFrame(this.tmpDisplayFrame);
        // An invalid frame falls back to the screen size below the status bar
        if (this.tmpDisplayFrame.left < 0 && this.tmpDisplayFrame.top < 0) {
            Resources res = this.context.getResources();
            int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = statusBarId != 0 ? res.getDimensionPixelSize(statusBarId) : 0;
            DisplayMetrics dm = res.getDisplayMetrics();
            this.tmpDisplayFrame.set(0, statusBarHeight, dm.widthPixels, dm.heightPixels);
        }
        appView.getLocationOnScreen(this.tmpRootPos);
        anchor.getLocationOnScreen(this.tmpAnchorPos);
        // Converts the anchor position into coordinates relative to the container view.
        this.tmpAnchorPos[0] = this.tmpAnchorPos[0] - this.tmpRootPos[0];
        this.tmpAnchorPos[1] = this.tmpAnchorPos[1] - this.tmpRootPos[1];
        // With a container width of 1080, an anchor at relative x 100 and an offset of 40, x = 140
        // - 540 = -400, which is 400 px left of center.
        outParams.x = (this.tmpAnchorPos[0] + anchorXOffset) - (appView.getWidth() / 2);
        // Measuring with UNSPECIFIED gives the tooltip's natural height before it is attached.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.contentView.measure(spec, spec);
        int tooltipHeight = this.contentView.getMeasuredHeight();
        // For an anchor at y 500 of height 48 (short), a gap of 10 and a tooltip height of 60:
        // above = 500 + 0 - 10 - 60 = 430, and below = 500 + 48 + 10 = 558.
        int yOffsetAbove = this.tmpAnchorPos[1] + offsetAbove - tooltipPreciseAnchorThreshold - tooltipHeight;
        int yOffsetBelow = this.tmpAnchorPos[1] + offsetBelow + tooltipPreciseAnchorThreshold;
        // Touch prefers showing above the anchor, otherwise below if it fits
        if (fromTouch) {
            // Touch checks only that the above position is not negative. Other input checks
            // whether the bottom of the below position fits within the display frame height.
            if (yOffsetAbove >= 0) {
                outParams.y = yOffsetAbove;
            } else {
                outParams.y = yOffsetBelow;
            }
        } else if (yOffsetBelow + tooltipHeight <= this.tmpDisplayFrame.height()) {
            outParams.y = yOffsetBelow;
        } else {
            outParams.y = yOffsetAbove;
        }
    }

    /**
     * Uses the root view when it belongs to a regular application window. Otherwise it unwraps
     * ContextWrappers until it reaches an Activity and takes its decor view, and if none is found
     * it falls back to the root view.
     */
    private static View findContainerView(View anchor) {
        View rootView = anchor.getRootView();
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if ((lp instanceof WindowManager.LayoutParams) && ((WindowManager.LayoutParams) lp).type == WindowManager.LayoutParams.TYPE_APPLICATION) {
            return rootView;
        }
        for (Context context = anchor.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
        }
        return rootView;
    }
}

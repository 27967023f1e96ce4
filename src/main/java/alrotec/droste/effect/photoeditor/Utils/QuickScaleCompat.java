/*
 * Static helpers that set and read the quick-scale setting of a ScaleGestureDetector, but only on
 * API level 19 and above. Below that level, setting does nothing and reading returns false. The
 * Object variants cast their argument, so anything other than a ScaleGestureDetector throws
 * ClassCastException.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;
import android.view.ScaleGestureDetector;

public final class QuickScaleCompat {
    private QuickScaleCompat() {
    }

    public static void setQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 19) {
            scaleGestureDetector.setQuickScaleEnabled(enabled);
        }
    }

    @Deprecated
    public static void setQuickScaleEnabledCompat(Object object, boolean enabled) {
        setQuickScaleEnabled((ScaleGestureDetector) object, enabled);
    }

    public static boolean isQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector) {
        if (Build.VERSION.SDK_INT >= 19) {
            return scaleGestureDetector.isQuickScaleEnabled();
        }
        return false;
    }

    @Deprecated
    public static boolean isQuickScaleEnabledCompat(Object object) {
        return isQuickScaleEnabled((ScaleGestureDetector) object);
    }
}

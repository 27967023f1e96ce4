package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Non-instantiable factory that picks an interpolator by platform level: PathInterpolator on API
 * 21 and above, otherwise LegacyInterpolator built from the same arguments.
 */
public final class InterpolatorFactory {

    private InterpolatorFactory() {
    }

    /**
     * Quadratic curve from (0,0) to (1,1) with one control point.
     */
    public static Interpolator createInterpolator(float controlX, float controlY) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(controlX, controlY);
        }
        return new LegacyInterpolator(controlX, controlY);
    }

    /**
     * Cubic Bezier from (0,0) to (1,1) with the two given control points.
     */
    public static Interpolator createCubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }
        return new LegacyInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * Path-based curve; the path is passed on unchanged to whichever implementation is chosen.
     */
    public static Interpolator createPathInterpolator(Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(path);
        }
        return new LegacyInterpolator(path);
    }
}

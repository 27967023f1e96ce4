package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorFactory {

    private InterpolatorFactory() {
    }

    /**
     * PathInterpolator exists only on API 21 and later; older devices get LegacyInterpolator with
     * the same arguments.
     */
    public static Interpolator createInterpolator(float f, float f2) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(f, f2);
        }
        return new LegacyInterpolator(f, f2);
    }

    public static Interpolator createCubicInterpolator(float f, float f2, float f3, float f4) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(f, f2, f3, f4);
        }
        return new LegacyInterpolator(f, f2, f3, f4);
    }

    public static Interpolator createPathInterpolator(Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(path);
        }
        return new LegacyInterpolator(path);
    }
}

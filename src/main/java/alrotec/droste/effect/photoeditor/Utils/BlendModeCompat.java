/*
 * Lists blend modes under the same constant names as android.graphics.BlendMode. The constants
 * carry no fields or methods, so anything that turns them into real drawing behaviour has to look
 * them up by name or ordinal.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Duplicare base di  {@link android.graphics.BlendMode} .
 *
 * @see android.graphics.BlendMode
 */
public enum BlendModeCompat {
    CLEAR,
    SRC,
    DST,
    SRC_OVER,
    DST_OVER,
    SRC_IN,
    DST_IN,
    SRC_OUT,
    DST_OUT,
    SRC_ATOP,
    DST_ATOP,
    XOR,
    PLUS,
    MODULATE,
    SCREEN,
    OVERLAY,
    DARKEN,
    LIGHTEN,

    /**
     * Every constant from here through LUMINOSITY is marked as needing Android Q (API 29), so lint
     * flags uses on older API levels; the eighteen above carry no such mark.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    COLOR_DODGE,
    @RequiresApi(Build.VERSION_CODES.Q)
    COLOR_BURN,
    @RequiresApi(Build.VERSION_CODES.Q)
    HARD_LIGHT,
    @RequiresApi(Build.VERSION_CODES.Q)
    SOFT_LIGHT,
    @RequiresApi(Build.VERSION_CODES.Q)
    DIFFERENCE,
    @RequiresApi(Build.VERSION_CODES.Q)
    EXCLUSION,
    @RequiresApi(Build.VERSION_CODES.Q)
    MULTIPLY,
    @RequiresApi(Build.VERSION_CODES.Q)
    HUE,
    @RequiresApi(Build.VERSION_CODES.Q)
    SATURATION,
    @RequiresApi(Build.VERSION_CODES.Q)
    COLOR,
    @RequiresApi(Build.VERSION_CODES.Q)
    LUMINOSITY
}

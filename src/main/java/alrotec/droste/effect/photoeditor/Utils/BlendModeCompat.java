package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;

/**
 * Duplicare base di  {@link android.graphics.BlendMode} .
 *
 * @see android.graphics.BlendMode
 */
public enum BlendModeCompat {
    /**
     * The names match the android.graphics.BlendMode constants.
     */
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
     * Every constant from here to the end is annotated as requiring API 29 (Q). Check the SDK
     * level before passing any of them to the platform.
     */
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    COLOR_DODGE,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    COLOR_BURN,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    HARD_LIGHT,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    SOFT_LIGHT,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    DIFFERENCE,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    EXCLUSION,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    MULTIPLY,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    HUE,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    SATURATION,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    COLOR,
    @RequiresApiAnnotation(Build.VERSION_CODES.Q)
    LUMINOSITY
}

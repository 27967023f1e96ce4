/*
 * Forwards Drawable calls to the platform API when Build.VERSION.SDK_INT is high enough, and
 * otherwise falls back to something that works on older levels: the TintAware interface, a tint
 * wrapper drawable, reflection, or a no-op or default value. The layout-direction methods share
 * four static fields that cache a reflectively found Method and whether the lookup has been tried.
 * The lookup runs on the first call at levels 17–22, and the handle is dropped after any invoke
 * failure so that later calls skip reflection.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableCompat {
    private static final String TAG = "DrawableCompat";
    /**
     * Null in three cases: before the lookup, when the method was not found, or after an invoke
     * threw; the matching Fetched flag tells the first case apart from the other two.
     */
    private static Method sGetLayoutDirectionMethod;
    private static boolean sGetLayoutDirectionMethodFetched;
    private static Method sSetLayoutDirectionMethod;
    private static boolean sSetLayoutDirectionMethodFetched;

    private DrawableCompat() {
    }

    @Deprecated
    public static void jumpToCurrentState(@NonNullAnnotation Drawable drawable) {
        drawable.jumpToCurrentState();
    }

    public static void setAutoMirrored(@NonNullAnnotation Drawable drawable, boolean mirrored) {
        if (Build.VERSION.SDK_INT >= 19) {
            drawable.setAutoMirrored(mirrored);
        }
    }

    public static boolean isAutoMirrored(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 19) {
            return drawable.isAutoMirrored();
        }
        return false;
    }

    public static void setHotspot(@NonNullAnnotation Drawable drawable, float x, float y) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setHotspot(x, y);
        }
    }

    public static void setHotspotBounds(@NonNullAnnotation Drawable drawable, int left, int top, int right, int bottom) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setHotspotBounds(left, top, right, bottom);
        }
    }

    /**
     * Returns the platform result on 23 and above and false below 17. On 17–22 it returns true
     * only if the reflective invoke completed.
     */
    public static boolean setLayoutDirection(@NonNullAnnotation Drawable drawable, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.setLayoutDirection(layoutDirection);
        }
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        if (!sSetLayoutDirectionMethodFetched) {
            try {
                sSetLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", new Class[]{Integer.TYPE});
                sSetLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }
            // Set whether or not the lookup succeeded, so a method that is not there is not
            // searched for on every call.
            sSetLayoutDirectionMethodFetched = true;
        }
        if (sSetLayoutDirectionMethod != null) {
            try {
                sSetLayoutDirectionMethod.invoke(drawable, new Object[]{Integer.valueOf(layoutDirection)});
                return true;
            } catch (Exception e2) {
                // Clearing the handle after any invoke failure makes every later call return false
                // without trying reflection again.
                sSetLayoutDirectionMethod = null;
            }
        }
        return false;
    }

    /**
     * Yields 0 whenever no direction can be read: below level 17, when the method was not found,
     * or once an invoke has failed.
     */
    public static int getLayoutDirection(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.getLayoutDirection();
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (!sGetLayoutDirectionMethodFetched) {
                try {
                    sGetLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection", new Class[0]);
                    sGetLayoutDirectionMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                }
                sGetLayoutDirectionMethodFetched = true;
            }
            if (sGetLayoutDirectionMethod != null) {
                try {
                    return ((Integer) sGetLayoutDirectionMethod.invoke(drawable, new Object[0])).intValue();
                } catch (Exception e2) {
                    sGetLayoutDirectionMethod = null;
                }
            }
        }
        return 0;
    }

    public static boolean canApplyTheme(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 21) {
            return drawable.canApplyTheme();
        }
        return false;
    }

    public static void applyTheme(@NonNullAnnotation Drawable drawable, @NonNullAnnotation Resources.Theme t) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.applyTheme(t);
        }
    }

    /**
     * Below level 21 only TintAware drawables receive the tint; any other drawable is left
     * unchanged without an error.
     */
    public static void setTint(@NonNullAnnotation Drawable drawable, @ColorRes int tint) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTint(tint);
        } else if (drawable instanceof TintAware) {
            ((TintAware) drawable).setTint(tint);
        }
    }

    public static void setTintList(@NonNullAnnotation Drawable drawable, @Nullable ColorStateList tint) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTintList(tint);
        } else if (drawable instanceof TintAware) {
            ((TintAware) drawable).setTintList(tint);
        }
    }

    public static void setTintMode(@NonNullAnnotation Drawable drawable, @NonNullAnnotation PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTintMode(tintMode);
        } else if (drawable instanceof TintAware) {
            ((TintAware) drawable).setTintMode(tintMode);
        }
    }

    /**
     * At 23 and above the argument comes back unchanged. At 21–22 a drawable that is not TintAware
     * is wrapped in TintWrapperDrawableLollipop, and below 21 in TintWrapperDrawable, so callers
     * should keep the returned object and tint that one.
     */
    public static Drawable wrap(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (!(drawable instanceof TintAware)) {
                return new TintWrapperDrawableLollipop(drawable);
            }
            return drawable;
        } else if (drawable instanceof TintAware) {
            return drawable;
        } else {
            return new TintWrapperDrawable(drawable);
        }
    }

    /**
     * Returns the inner drawable of a DrawableHolder and otherwise the argument itself; the cast
     * is unchecked, so a wrong T fails only where the caller assigns the result.
     */
    public static <T extends Drawable> T unwrap(@NonNullAnnotation Drawable drawable) {
        if (!(drawable instanceof DrawableHolder)) {
            return (T) drawable;
        }
        return (T) ((DrawableHolder) drawable).getDrawable();
    }

    /**
     * The theme is passed on only at level 21 and above; below that it is dropped.
     */
    public static void inflate(@NonNullAnnotation Drawable drawable, @NonNullAnnotation Resources res, @NonNullAnnotation XmlPullParser parser, @NonNullAnnotation AttributeSet attrs, @Nullable Resources.Theme t) throws XmlPullParserException, IOException {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.inflate(res, parser, attrs, t);
        } else {
            drawable.inflate(res, parser, attrs);
        }
    }

    public static int getAlpha(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 19) {
            return drawable.getAlpha();
        }
        // Below level 19 the alpha is reported as 0 whatever the drawable holds.
        return 0;
    }

    public static void clearColorFilter(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.clearColorFilter();
        } else if (Build.VERSION.SDK_INT >= 21) {
            drawable.clearColorFilter();
            if (drawable instanceof InsetDrawable) {
                clearColorFilter(((InsetDrawable) drawable).getDrawable());
            } else if (drawable instanceof DrawableHolder) {
                clearColorFilter(((DrawableHolder) drawable).getDrawable());
            } else if (drawable instanceof DrawableContainer) {
                // A container without constant state is skipped, and null children inside its
                // state are skipped as well.
                DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
                if (state != null) {
                    int count = state.getChildCount();
                    for (int i = 0; i < count; i++) {
                        Drawable child = state.getChild(i);
                        if (child != null) {
                            clearColorFilter(child);
                        }
                    }
                }
            }
        } else {
            drawable.clearColorFilter();
        }
    }

    public static ColorFilter getColorFilter(@NonNullAnnotation Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 21) {
            return drawable.getColorFilter();
        }
        // Below level 21 no filter can be read, so null is returned.
        return null;
    }
}

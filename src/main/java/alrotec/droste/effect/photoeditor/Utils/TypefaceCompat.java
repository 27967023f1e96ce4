/*
 * Static front for building typefaces. It picks one version-specific implementation object at
 * class load and routes font-info, font-family and resource requests to it. Typefaces built from
 * resources or font results go into a 16-entry LRU cache keyed by resource package, resource id
 * and style, which getCachedTypeface reads back. Failed loads return null and are not cached. The
 * class cannot be instantiated.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

@SuppressLint("NewApi")
public class TypefaceCompat {
    private static final LruCache<String, Typeface> fontCache;
    private static TypefaceCompatBaseImpl implementation;

    static {
        // The implementation is chosen once by SDK level, newest first. On API 24 and 25 the API
        // 24 implementation is used only when its isUsable check passes, otherwise the API 21 one
        // is used.
        if (Build.VERSION.SDK_INT >= 29) {
            implementation = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            implementation = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            implementation = new TypefaceCompatApi26Impl();
        } else if (Build.VERSION.SDK_INT >= 24 && TypefaceCompatApi24Impl.isUsable()) {
            implementation = new TypefaceCompatApi24Impl();
        } else if (Build.VERSION.SDK_INT >= 21) {
            implementation = new TypefaceCompatApi21Impl();
        } else {
            implementation = new TypefaceCompatBaseImpl();
        }
        fontCache = new LruCache<>(16);
    }

    private TypefaceCompat() {
    }

    @NonNullAnnotation
    public static Typeface createTypeface(@NonNullAnnotation Context context, @Nullable Typeface typeface, int style) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Below API 21 a system typeface is first rebuilt from the implementation's font family
        // data. On newer levels, or when that yields null, Typeface.create applies the style
        // directly.
        if (Build.VERSION.SDK_INT < 21) {
            Typeface systemTypeface = createFromSystemTypeface(context, typeface, style);
            if (systemTypeface != null) {
                return systemTypeface;
            }
        }
        return Typeface.create(typeface, style);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Typeface createFromFontInfo(@NonNullAnnotation Context context, @Nullable CancellationSignal cancellationSignal, @NonNullAnnotation FontsContractCompat.FontInfo[] fonts, int style) {
        return implementation.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Typeface createFromFontResult(@NonNullAnnotation Context context, @NonNullAnnotation FontResourceParser.FontResult result, @NonNullAnnotation Resources resources, int resId, int style, @Nullable ResourcesCompat.FontCallback fontCallback, @Nullable Handler handler, boolean isBlocking) {
        Typeface typeface;
        if (result instanceof FontResourceParser.FontProviderFamily) {
            FontResourceParser.FontProviderFamily font = (FontResourceParser.FontProviderFamily) result;
            // In blocking mode the family's own fetch strategy decides, blocking only when it is
            // 0. Otherwise the fetch blocks only when no callback is given to receive the result.
            // The family's timeout is passed only in blocking mode, -1 otherwise.
            boolean shouldBlock = isBlocking ? font.getFetchStrategy() == 0 : fontCallback == null;
            typeface = FontsContractCompat.getFontSync(context, font.getRequest(), fontCallback, handler, shouldBlock, isBlocking ? font.getTimeoutMs() : -1, style);
        } else {
            // Non-provider results are loaded as local font files through the implementation, and
            // the callback, if any, is told of success or failure on the given handler.
            typeface = implementation.createFromFontFamily(context, (FontResourceParser.FontFamilyFiles) result, resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    fontCallback.callbackFailAsync(-3, handler);
                }
            }
        }
        if (typeface != null) {
            fontCache.put(createResourceCacheKey(resources, resId, style), typeface);
        }
        return typeface;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Typeface createFromResources(@NonNullAnnotation Context context, @NonNullAnnotation Resources resources, int resId, String path, int style) {
        Typeface typeface = implementation.createFromResourceId(context, resources, resId, path, style);
        if (typeface != null) {
            fontCache.put(createResourceCacheKey(resources, resId, style), typeface);
        }
        return typeface;
    }

    private static String createResourceCacheKey(Resources resources, int resId, int style) {
        // Keys have the form package-resId-style, for example pkg-2131230720-1, so the same
        // resource in two styles takes two cache entries.
        return resources.getResourcePackageName(resId) + "-" + resId + "-" + style;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Typeface getCachedTypeface(@NonNullAnnotation Resources resources, int resId, int style) {
        return fontCache.get(createResourceCacheKey(resources, resId, style));
    }

    @Nullable
    private static Typeface createFromSystemTypeface(Context context, Typeface typeface, int style) {
        // This is null when the implementation has no font family data for the typeface, which
        // sends createTypeface on to Typeface.create.
        FontResourceParser.FontFamilyFiles entry = implementation.getFontFamily(typeface);
        if (entry == null) {
            return null;
        }
        return implementation.createFromFontFamily(context, entry, context.getResources(), style);
    }
}

/*
 * Creates Typefaces on API 29 and later by building android.graphics.fonts Font objects and
 * grouping them in a FontFamily. Three creators handle font family resource entries, fonts opened
 * from provider URIs, and a single font resource id. Each maps the style flags to a FontStyle and
 * builds the Typeface with CustomFallbackBuilder. Fonts that fail with IOException are skipped and
 * null is returned when none loads, while the stream and best-font methods always throw a
 * RuntimeException.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.io.InputStream;

@RequiresApi(29)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {
    @Override
    @Nullable
    public Typeface createFromFontFamily(Context context, FontResourceParser.FontFamilyFiles fontFamilyFiles, Resources resources, int style) {
        FontFamily family;
        Typeface build;
        Font build2;
        FontFamily.Builder builder = null;
        // Each entry's weight, italic flag, collection index and variation settings are applied.
        // The first font that builds seeds the family builder and later ones are added to it, so a
        // null builder after the loop means no font loaded.
        for (FontResourceParser.FontFileInfo fontInfo : fontFamilyFiles.getFonts()) {
            try {
                build2 = new Font.Builder(resources, fontInfo.getResourceId()).setWeight(fontInfo.getWeight()).setSlant(fontInfo.isItalic() ? 1 : 0).setTtcIndex(fontInfo.getTtcIndex()).setFontVariationSettings(fontInfo.getVariationSettings()).build();
                if (builder == null) {
                    builder = new FontFamily.Builder(build2);
                } else {
                    builder.addFont(build2);
                }
            } catch (IOException e) {
            }
        }
        if (builder == null) {
            return null;
        }
        family = builder.build();
        // Style bit 1 selects weight 700 and bit 2 the italic slant, so style 3 gives
        // FontStyle(700, italic) and style 0 gives FontStyle(400, upright).
        int weight = (style & 1) != 0 ? 700 : 400;
        boolean italic = (style & 2) != 0;
        build = new Typeface.CustomFallbackBuilder(family).setStyle(new FontStyle(weight, italic ? 1 : 0)).build();
        return build;
    }

    @Override
    @Nullable
    public Typeface createFromFontInfo(Context context, @Nullable CancellationSignal cancellationSignal, @NonNull FontsContractCompat.FontInfo[] fonts, int style) {
        FontFamily family;
        Typeface build;
        ContentResolver resolver = context.getContentResolver();
        FontFamily.Builder builder = null;
        for (FontsContractCompat.FontInfo font : fonts) {
            try {
                // Each URI is opened read-only, and the caller's signal can cancel the open; a
                // null descriptor skips that font.
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal);
                if (pfd == null) {
                    if (pfd != null) {
                        pfd.close();
                    }
                } else {
                    try {
                        // Unlike the resource path, provider fonts get no variation settings.
                        Font build2 = new Font.Builder(pfd).setWeight(font.getWeight()).setSlant(font.isItalic() ? 1 : 0).setTtcIndex(font.getTtcIndex()).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(build2);
                        } else {
                            builder.addFont(build2);
                        }
                    } catch (Throwable th) {
                        // An error while building closes the descriptor first, attaching any close
                        // failure as suppressed, then rethrows. The outer catch then swallows an
                        // IOException, while other errors leave the method.
                        if (pfd != null) {
                            try {
                                pfd.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                    if (pfd != null) {
                        pfd.close();
                    }
                }
            } catch (IOException e) {
            }
        }
        if (builder == null) {
            return null;
        }
        family = builder.build();
        int weight = (style & 1) != 0 ? 700 : 400;
        boolean italic = (style & 2) != 0;
        build = new Typeface.CustomFallbackBuilder(family).setStyle(new FontStyle(weight, italic ? 1 : 0)).build();
        return build;
    }

    @Override
    public Typeface createFromStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    @Nullable
    public Typeface createFromResourceId(Context context, Resources resources, int resourceId, String path, int style) {
        FontFamily family;
        Typeface build;
        try {
            // The family holds a single font, so the requested style only sets the Typeface's
            // style and there is no other font to choose from.
            family = new FontFamily.Builder(new Font.Builder(resources, resourceId).build()).build();
            int weight = (style & 1) != 0 ? 700 : 400;
            boolean italic = (style & 2) != 0;
            build = new Typeface.CustomFallbackBuilder(family).setStyle(new FontStyle(weight, italic ? 1 : 0)).build();
            return build;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}

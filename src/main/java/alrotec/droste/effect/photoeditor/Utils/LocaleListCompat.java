/*
 * Gives one locale-list type across Android versions. On API 24 and up it wraps the platform
 * LocaleList in LocaleListWrapper, and below that it holds a plain Locale array in
 * LocaleArrayWrapper. Every instance method delegates to the wrapped LocaleListInterface, so
 * lookup, equality and tag output come from whichever implementation was picked at construction.
 * Tag strings are parsed with Locale.forLanguageTag on API 21 and up and with the local
 * forLanguageTag otherwise.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.Size;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Shared empty instance, built when the class loads and returned for null or empty tag
     * strings.
     */
    private static final LocaleListCompat EMPTY = of(new Locale[0]);
    private LocaleListInterface list;

    private LocaleListCompat(LocaleListInterface list) {
        this.list = list;
    }

    @NonNullAnnotation
    public static LocaleListCompat of(@NonNullAnnotation Locale... locales) {
        if (Build.VERSION.SDK_INT >= 24) {
            return wrapLocaleList(new LocaleList(locales));
        }
        return new LocaleListCompat(new LocaleArrayWrapper(locales));
    }

    /**
     * Splits on '-' if present, otherwise on '_', and maps up to three parts to language, country
     * and variant, dropping any further parts. "en-US" gives new Locale("en", "US"), and a string
     * with neither separator becomes a language alone. The -1 limit keeps trailing empty parts, so
     * "en_" yields language "en" with an empty country.
     */
    public static Locale forLanguageTag(String str) {
        if (str.contains("-")) {
            String[] split = str.split("-", -1);
            if (split.length > 2) {
                return new Locale(split[0], split[1], split[2]);
            }
            if (split.length > 1) {
                return new Locale(split[0], split[1]);
            }
            if (split.length == 1) {
                return new Locale(split[0]);
            }
        } else if (!str.contains("_")) {
            return new Locale(str);
        } else {
            String[] split2 = str.split("_", -1);
            if (split2.length > 2) {
                return new Locale(split2[0], split2[1], split2[2]);
            } else {
                if (split2.length > 1) {
                    return new Locale(split2[0], split2[1]);
                }
                if (split2.length == 1) {
                    return new Locale(split2[0]);
                }
            }
        }
        throw new IllegalArgumentException("Can not parse language tag: [" + str + "]");
    }

    @NonNullAnnotation
    public static LocaleListCompat forLanguageTags(@Nullable String str) {
        // Null and empty input both return the shared empty list instead of a new one.
        if (str == null || str.isEmpty()) {
            return getEmpty();
        }
        // Each comma-separated piece is parsed on its own and in order, so the list keeps the
        // order of the tags.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i2 = 0; i2 < length; i2++) {
            if (Build.VERSION.SDK_INT >= 21) {
                localeArr[i2] = Locale.forLanguageTag(split[i2]);
            } else {
                localeArr[i2] = forLanguageTag(split[i2]);
            }
        }
        return of(localeArr);
    }

    @NonNullAnnotation
    @Size(
            min = 1
    )
    public static LocaleListCompat getAdjustedDefault() {
        // From API 24 the platform list is wrapped; earlier versions only have a single default
        // locale, so a one-element list is returned.
        if (Build.VERSION.SDK_INT >= 24) {
            return wrapLocaleList(LocaleList.getAdjustedDefault());
        }
        return of(Locale.getDefault());
    }

    @NonNullAnnotation
    @Size(
            min = 1
    )
    public static LocaleListCompat getDefault() {
        if (Build.VERSION.SDK_INT >= 24) {
            return wrapLocaleList(LocaleList.getDefault());
        }
        return of(Locale.getDefault());
    }

    @NonNullAnnotation
    public static LocaleListCompat getEmpty() {
        return EMPTY;
    }

    @NonNullAnnotation
    @RequiresApi(24)
    public static LocaleListCompat wrapLocaleList(@NonNullAnnotation LocaleList localeList) {
        return new LocaleListCompat(new LocaleListWrapper(localeList));
    }

    @Deprecated
    @RequiresApi(24)
    public static LocaleListCompat wrapLocaleListObject(Object obj) {
        // The cast throws ClassCastException if obj is not a LocaleList.
        return wrapLocaleList((LocaleList) obj);
    }

    public Locale getLocale(int i) {
        return this.list.get(i);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both come from the wrapped list, which keeps the two consistent.
        return (obj instanceof LocaleListCompat) && this.list.equals(((LocaleListCompat) obj).list);
    }

    @Nullable
    public Locale getFirstMatch(@NonNullAnnotation String[] strArr) {
        return this.list.getFirstMatch(strArr);
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @IntRange(from = -1)
    public int indexOf(Locale locale) {
        return this.list.indexOf(locale);
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    @IntRange(from = 0)
    public int size() {
        return this.list.size();
    }

    @NonNullAnnotation
    public String toLanguageTags() {
        return this.list.toLanguageTags();
    }

    /**
     * Returns whatever the wrapped implementation gives from getLocaleList.
     */
    @Nullable
    public Object unwrap() {
        return this.list.getLocaleList();
    }

    @Override
    public String toString() {
        return this.list.toString();
    }
}

/*
 * Reads the locales of a Configuration as a LocaleListCompat. From API 24 it wraps the full locale
 * list; before that it builds a one-entry list from the configuration's single locale.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    @NonNull
    public static LocaleListCompat getLocaleList(@NonNull Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListCompat.wrapLocaleList(configuration.getLocales());
        }
        return LocaleListCompat.of(configuration.locale);
    }
}

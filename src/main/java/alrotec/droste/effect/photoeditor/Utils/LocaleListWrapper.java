/*
 * Forwards every LocaleListInterface call to the wrapped platform LocaleList, so lookups, tags and
 * matching behave as the platform's. Unlike LocaleArrayWrapper, getLocaleList hands out the
 * wrapped list itself and getFirstMatch uses the platform's own matching rules.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.Locale;

/**
 * A platform LocaleList (API 24+) behind LocaleListInterface.
 */
@RequiresApi(24)
final class LocaleListWrapper implements LocaleListInterface {
    private final LocaleList localeList;

    LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public Locale get(int index) {
        return this.localeList.get(index);
    }

    @Override
    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public int size() {
        return this.localeList.size();
    }

    @Override
    public int indexOf(Locale locale) {
        return this.localeList.indexOf(locale);
    }

    @Override
    public String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public Locale getFirstMatch(String[] supportedLocales) {
        return this.localeList.getFirstMatch(supportedLocales);
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another LocaleListWrapper with an equal list, so a LocaleArrayWrapper
        // holding the same locales never compares equal to this one.
        return other instanceof LocaleListWrapper && this.localeList.equals(((LocaleListWrapper) other).localeList);
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }
}

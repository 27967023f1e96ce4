package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * A list of locales kept in an array, for devices without the platform LocaleList. Repeated
 * locales are kept once, in the place they first appear.
 */
final class LocaleArrayWrapper implements LocaleListInterface {
    private final Locale[] list;
    private final String languageTags;

    LocaleArrayWrapper(Locale... locales) {
        // A tag is added only when the locale is new, so languageTags follows the list: en-US, fr,
        // en-US gives "en-US,fr".
        LinkedHashSet<Locale> unique = new LinkedHashSet<>();
        ArrayList<String> tags = new ArrayList<>();
        for (int i = 0; i < locales.length; i++) {
            if (locales[i] == null) {
                // A null entry fails the whole list and names its index.
                throw new NullPointerException("list[" + i + "] is null");
            }
            if (unique.add(locales[i])) {
                tags.add(locales[i].toLanguageTag());
            }
        }
        this.list = unique.toArray(new Locale[0]);
        this.languageTags = String.join(",", tags);
    }

    /**
     * There is no platform list to hand out.
     */
    @Override
    public Object getLocaleList() {
        return null;
    }

    @Override
    public Locale get(int index) {
        // Out-of-range indexes give null rather than an exception.
        return index >= 0 && index < this.list.length ? this.list[index] : null;
    }

    @Override
    public boolean isEmpty() {
        return this.list.length == 0;
    }

    @Override
    public int size() {
        return this.list.length;
    }

    @Override
    public int indexOf(Locale locale) {
        for (int i = 0; i < this.list.length; i++) {
            // Entries are never null, so a null argument just gives -1.
            if (this.list[i].equals(locale)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toLanguageTags() {
        return this.languageTags;
    }

    /**
     * Returns the earliest locale of this list that one of the supported locales matches, or the
     * first locale when none does; null only for an empty list. A supported locale matches when it
     * is equal, or has the same language and either no country or the same one.
     */
    @Override
    public Locale getFirstMatch(String[] supportedLocales) {
        if (this.list.length == 0) {
            return null;
        }
        // This list's order wins: the first desired locale with any match is returned, whatever
        // the order of supportedLocales.
        for (int i = 0; i < this.list.length; i++) {
            Locale desired = this.list[i];
            for (String tag : supportedLocales) {
                Locale supported = LocaleListCompat.forLanguageTag(tag);
                // Desired en-GB matches "en" or "en-GB" but not "en-US"; desired fr does not match
                // "fr-CA".
                if (supported.equals(desired) || (supported.getLanguage().equals(desired.getLanguage())
                        && (supported.getCountry().isEmpty() || supported.getCountry().equals(desired.getCountry())))) {
                    return desired;
                }
            }
        }
        return this.list[0];
    }

    @Override
    public boolean equals(Object other) {
        // Order counts: the same locales in another order are not equal.
        return other instanceof LocaleArrayWrapper && Arrays.equals(this.list, ((LocaleArrayWrapper) other).list);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.list);
    }

    @Override
    public String toString() {
        return "[" + this.languageTags + "]";
    }
}

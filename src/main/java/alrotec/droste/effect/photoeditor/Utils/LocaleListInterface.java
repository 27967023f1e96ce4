/*
 * Contract for an ordered list of locales: access by position, lookup that returns -1 or more,
 * size, a language-tag string, and the first match against a set of supported locale strings.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.util.Locale;

public interface LocaleListInterface {
   @Nullable
   Locale getFirstMatch(@NonNullAnnotation String[] supportedLocales);

   Object getLocaleList();

   Locale get(int index);

   @IntRange(from = -1L)
   int indexOf(Locale locale);

   boolean isEmpty();

   @IntRange(from = 0L)
   int size();

   String toLanguageTags();
}

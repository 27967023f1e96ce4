/*
 * Single-method predicate that reports whether a given value passes a test.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.annotation.SuppressLint;

public interface Matcher<T> {
    @SuppressLint("UnknownNullness")
    boolean matches(T t);
}

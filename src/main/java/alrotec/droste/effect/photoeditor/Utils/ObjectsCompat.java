/*
 * Null-tolerant equality and hashing helpers. They use java.util.Objects on API 19 and later and
 * equivalent hand-written logic below it.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {
    private ObjectsCompat() {
    }

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(a, b);
        } else {
            // Two identical references, including both null, are equal. Otherwise the result comes
            // from a's equals, and a null a is never equal to a non-null b.
            return a == b || a != null && a.equals(b);
        }
    }

    public static int hash(@Nullable Object... objects) {
        // Both branches hash the array the same way. A null array hashes to 0.
        return Build.VERSION.SDK_INT >= 19 ? Objects.hash(objects) : Arrays.hashCode(objects);
    }

    public static int nullSafeHashCode(@Nullable Object obj) {
        return obj != null ? obj.hashCode() : 0;
    }
}

/*
 * Static checks that throw when a condition fails. A failed argument or range check throws
 * IllegalArgumentException, a failed state check throws IllegalStateException, and a failed null
 * check throws NullPointerException. Checks that test a value return it on success, so a call can
 * wrap an expression inline.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Locale;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class Preconditions {
    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, @NonNullAnnotation Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Both bounds are inclusive. For value 5 with range [0, 4], the first test passes and the
     * second fails, so it throws "too high". If min is greater than max, every value fails one of
     * the two tests.
     */
    public static int checkInRange(int value, int min, int max, @NonNullAnnotation String valueName) {
        if (value < min) {
            throw new IllegalArgumentException(String.format(Locale.US, "%s is out of range of [%d, %d] (too low)", valueName, min, max));
        } else if (value <= max) {
            return value;
        } else {
            throw new IllegalArgumentException(String.format(Locale.US, "%s is out of range of [%d, %d] (too high)", valueName, min, max));
        }
    }

    @IntRange(from = 0)
    public static int checkNonNegative(int value) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException();
    }

    @IntRange(from = 0)
    public static int checkNonNegativeWithMessage(int value, @Nullable String errorMessage) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(errorMessage);
    }

    @NonNullAnnotation
    public static <T> T checkNotNull(@Nullable T reference) {
        // Objects.requireNonNull throws a NullPointerException with no detail message.
        return Objects.requireNonNull(reference);
    }

    @NonNullAnnotation
    public static <T> T checkNotNullWithMessage(@Nullable T reference, @NonNullAnnotation Object nullMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(nullMessage));
    }

    public static void checkState(boolean expression) {
        // Passes a null message, so the IllegalStateException carries no detail text.
        checkStateWithMessage(expression, null);
    }

    public static void checkStateWithMessage(boolean expression, @Nullable String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}

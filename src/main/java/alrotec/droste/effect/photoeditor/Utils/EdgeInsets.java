package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Insets;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * Immutable set of four edge offsets. The constructor is private, so every instance comes from
 * of() or NONE.
 */
public final class EdgeInsets {

    /**
     * The offsets of the four edges.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    @NonNull
    public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);

    private EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @NonNull
    @RequiresApi(api = 29)
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static EdgeInsets fromInsetsDeprecated(
            @NonNull Insets insets) {
        // Gives the same result as fromPlatformInsets; platform Insets needs API 29.
        return fromPlatformInsets(insets);
    }

    /**
     * Static factory method for creating an instance from four separate {@code int} values.
     *
     * @param left   the left value
     * @param top    the top value
     * @param right  the right value
     * @param bottom the bottom value
     * @return an {@link EdgeInsets} from the supplied {@code ints}.
     * @see #NONE
     * @see #fromRect(Rect)
     */
    @NonNull
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // All-zero values return the shared NONE instance instead of a new object.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    /**
     * Static factory method for creating an instance from a {@link Rect}.
     *
     * @param rect the rect to create the insets from.
     * @return an {@link EdgeInsets} representation of the supplied {@link Rect}.
     * @see #of(int, int, int, int)
     */
    @NonNull
    public static EdgeInsets fromRect(@NonNull Rect rect) {
        // The rect's fields are taken as the four offsets, not as bounds: Rect(1, 2, 3, 4) gives
        // left 1, top 2, right 3, bottom 4.
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Static factory method for creating an instance from platform {@link Insets}.
     *
     * @param insets the platform {@link Insets} to create the instance from.
     * @return an {@link EdgeInsets} representation of the supplied platform {@link Insets}.
     * @see #toPlatformInsets()
     */
    @NonNull
    @RequiresApi(api = 29)
    public static EdgeInsets fromPlatformInsets(
            @NonNull Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Creates an instance of {@link Insets} with the values from this instance.
     *
     * @return a platform {@link Insets} with the values of this instance.
     * @see #fromPlatformInsets(Insets)
     */
    @NonNull
    @RequiresApi(api = 29)
    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EdgeInsets equivalent = (EdgeInsets) o;

        if (bottom != equivalent.bottom) return false;
        if (left != equivalent.left) return false;
        if (right != equivalent.right) return false;
        if (top != equivalent.top) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Equal insets give equal hashes, matching equals. For example, (1, 2, 3, 4) gives ((1 *
        // 31 + 2) * 31 + 3) * 31 + 4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        // The output starts with "Insets{" rather than the class name.
        final StringBuilder sb = new StringBuilder("Insets{");
        sb.append("left=").append(left);
        sb.append(", top=").append(top);
        sb.append(", right=").append(right);
        sb.append(", bottom=").append(bottom);
        sb.append('}');
        return sb.toString();
    }
}

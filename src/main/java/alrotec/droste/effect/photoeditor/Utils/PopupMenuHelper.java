/*
 * Returns a PopupMenu's drag-to-open touch listener on KitKat and later, and null on older
 * versions. The argument is cast to PopupMenu, so any other object throws ClassCastException.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupMenuHelper {
    private PopupMenuHelper() {
    }

    @Nullable
    public static View.OnTouchListener getDragToOpenListener(@NonNull Object popupMenu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ((PopupMenu) popupMenu).getDragToOpenListener();
        } else {
            return null;
        }
    }
}

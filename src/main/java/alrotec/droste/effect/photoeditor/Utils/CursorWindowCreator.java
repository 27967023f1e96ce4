package alrotec.droste.effect.photoeditor.Utils;

import android.database.CursorWindow;
import android.os.Build;

public final class CursorWindowCreator {
    private CursorWindowCreator() {
    }

    @NonNullAnnotation
    public static CursorWindow createCursorWindow(@NullableAnnotation String str, long j) {
        // Only API 28 and later accept a window size; on older releases j is ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            return new CursorWindow(str, j);
        }
        return Build.VERSION.SDK_INT >= 15 ? new CursorWindow(str) : new CursorWindow(false);
    }
}

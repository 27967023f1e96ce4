package alrotec.droste.effect.photoeditor.Utils;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.Nullable;

public final class CursorWindowCreator {
    private CursorWindowCreator() {
    }

    @NonNullAnnotation
    public static CursorWindow createCursorWindow(@Nullable String name, long windowSizeBytes) {
        // Only API 28 and later accept a window size; on older releases windowSizeBytes is ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            return new CursorWindow(name, windowSizeBytes);
        }
        return Build.VERSION.SDK_INT >= 15 ? new CursorWindow(name) : new CursorWindow(false);
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.app.ActivityManager;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Various memory-related utilities.
 */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    /**
     * Returns whether the given activity manager is for a device with low RAM.
     */
    public static boolean isLowRamDevice(@NonNull ActivityManager activityManager) {
        // isLowRamDevice exists only from API 19, so older devices are reported as not low-RAM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return activityManager.isLowRamDevice();
        } else {
            return false;
        }
    }
}

/*
 * Static helpers around ConnectivityManager that hide differences between platform levels. They
 * read a broadcast's network info, read the data saver status and check whether the active network
 * is metered. The class cannot be instantiated.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NetworkUtils {
    /**
     * These values match the platform's RESTRICT_BACKGROUND_STATUS constants, so they can be
     * compared directly with what getRestrictBackgroundStatus returns.
     */
    public static final int STATUS_DISABLED = 1;
    public static final int STATUS_ENABLED = 3;
    public static final int STATUS_WHITELISTED = 2;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RestrictBackgroundStatus {
    }

    private NetworkUtils() {
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    @SuppressLint({"ReferencesDeprecated"})
    @Nullable
    public static NetworkInfo getActiveNetworkInfoFromIntent(@NonNullAnnotation ConnectivityManager connectivityManager, @NonNullAnnotation Intent intent) {
        // The extra is used only for its network type; the manager is asked again for that type's
        // current info, and null is returned when the extra is missing.
        NetworkInfo inactiveInfo = intent.getParcelableExtra("networkInfo");
        if (inactiveInfo != null) {
            return connectivityManager.getNetworkInfo(inactiveInfo.getType());
        }
        return null;
    }

    public static int getDataSaverStatus(@NonNullAnnotation ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= 24) {
            return connectivityManager.getRestrictBackgroundStatus();
        }
        // Below API 24 the status cannot be read, and STATUS_ENABLED is returned.
        return STATUS_ENABLED;
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isMeteredNetwork(@NonNullAnnotation ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= 16) {
            return connectivityManager.isActiveNetworkMetered();
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Before API 16, having no active network counts as metered, and only Wi-Fi, Bluetooth and
        // Ethernet count as unmetered.
        if (networkInfo == null) {
            return true;
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_BLUETOOTH || type == ConnectivityManager.TYPE_ETHERNET) {
            return false;
        }
        return true;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * Wraps AppOpsManager calls so callers get a mode value even on platforms without the API. Such
 * platforms report MODE_IGNORED, so callers treat them as denied.
 */
public final class AppOpsCompat {
    /**
     * These use the same numbering as the AppOpsManager mode constants, so platform results
     * compare directly against them.
     */
    public static final int MODE_ALLOWED = 0;
    public static final int MODE_IGNORED = 1;
    public static final int MODE_ERRORED = 2;
    public static final int MODE_DEFAULT = 3;

    private AppOpsCompat() {
    }

    /**
     * The platform noteOp throws SecurityException when the op is errored. Use noteOpNoThrow to
     * get MODE_ERRORED back instead.
     */
    public static int noteOp(@NonNullAnnotation Context context, @NonNullAnnotation String op, int uid, @NonNullAnnotation String packageName) {
        final int checkOp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // "appops" is the value of Context.APP_OPS_SERVICE.
            checkOp = ((AppOpsManager) context.getSystemService("appops")).noteOp(op, uid, packageName);
        } else {
            // We don't support other platforms but run on them anyway (we report a denied permission
            // in that case)
            checkOp = AppOpsCompat.MODE_IGNORED;
        }
        return checkOp;
    }

    public static int noteOpNoThrow(@NonNullAnnotation Context context, @NonNullAnnotation String op, int uid,
                                    @NonNullAnnotation String packageName) {
        final int checkOp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            checkOp = ((AppOpsManager) context.getSystemService("appops")).noteOpNoThrow(op, uid, packageName);
        } else {
            // We don't support other platforms but run on them anyway (we report a denied permission
            // in that case)
            checkOp = AppOpsCompat.MODE_IGNORED;
        }
        return checkOp;
    }

    /**
     * The proxy variants need API 23, where getSystemService(Class) and noteProxyOp both exist.
     */
    public static int noteProxyOp(@NonNullAnnotation Context context, @NonNullAnnotation String op, @NonNullAnnotation String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkOp = context.getSystemService(AppOpsManager.class)
                    .noteProxyOp(op, proxiedPackageName);
            return checkOp;
        } else {
            // We don't support other platforms but run on them anyway (we report a denied permission
            // in that case)
            return MODE_IGNORED;
        }
    }

    public static int noteProxyOpNoThrow(@NonNullAnnotation Context context, @NonNullAnnotation String op, @NonNullAnnotation String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkOp = context.getSystemService(AppOpsManager.class)
                    .noteProxyOpNoThrow(op, proxiedPackageName);
            return checkOp;
        } else {
            // We don't support other platforms but run on them anyway (we report a denied permission
            // in that case)
            return MODE_IGNORED;
        }
    }

    /**
     * Returns null below API 23, the same result as for a permission that has no matching op.
     */
    @Nullable
    public static String permissionToOp(@NonNullAnnotation String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppOpsManager.permissionToOp(permission);
        }
        return null;
    }
}

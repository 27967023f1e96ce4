package alrotec.droste.effect.photoeditor.Utils;

import android.annotation.SuppressLint;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper for accessing features in {@link PermissionInfo} version agnostically.
 */
public final class PermissionInfoCompat {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private PermissionInfoCompat() {
    }

    /**
     * Returns the fundamental level of protection the permission defines.
     */
    @SuppressLint("WrongConstant")
    public static int getProtectionLevel(@NonNullAnnotation PermissionInfo permissionInfo) {
        // API 28 added separate getters. Before that, protectionLevel packed the base level in its
        // low 4 bits and the flags in the bits above.
        if (Build.VERSION.SDK_INT >= 28) {
            return permissionInfo.getProtection();
        }
        // On older versions bits above 0xF included additional flags. These are filtered out.
        return (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE);
    }

    /**
     * Returns {@link ProtectionFlags} with additional flags (beyond those represented by
     * {@link android.content.pm.PermissionInfo#getProtection()}) that are set for this permission.
     */
    @SuppressLint("WrongConstant")
    public static int getProtectionFlags(@NonNullAnnotation PermissionInfo permissionInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the platform getter returns the flags already separated from the level.
            return permissionInfo.getProtectionFlags();
        }
        // On older versions bits above 0xF included additional flags.
        return (permissionInfo.protectionLevel & (~PermissionInfo.PROTECTION_MASK_BASE));
    }

    /**
     * Marks values holding protection flags.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @SuppressLint("UniqueConstants")
    public @interface ProtectionFlags {
    }

    /**
     * Marks values holding a base protection level.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface ProtectionLevel {
    }
}

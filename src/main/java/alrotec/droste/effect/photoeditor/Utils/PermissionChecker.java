package alrotec.droste.effect.photoeditor.Utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PermissionChecker {
  private PermissionChecker() {
  }

  public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
  public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
  /**
   * Sits one below PackageManager.PERMISSION_DENIED (-1), so it is -2 and stays distinct from both
   * platform results.
   */
  public static final int PERMISSION_DENIED_APP_OP = PackageManager.PERMISSION_DENIED - 1;

  public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
    return checkPermissionForUid(context, permission, Process.myPid(), Process.myUid(),
          context.getPackageName());
  }

  public static int checkCallingOrSelfPermission(@NonNull Context context,
        @NonNull String permission) {

    // Only a call from this process gets a package name. For any other caller it stays null, and
    // checkPermissionForUid then uses the first package of the calling uid.
    String packageName = (Binder.getCallingPid() == Process.myPid())
          ? context.getPackageName()
          : null;
    return checkPermissionForUid(context, permission, Binder.getCallingPid(),
          Binder.getCallingUid(), packageName);
  }

  public static int checkCallingPermissionAllowingSelf(@NonNull Context context,
        @NonNull String permission, @Nullable String callingPackage) {

    // Calls from this process are checked for this app's own package.
    if (Binder.getCallingPid() == Process.myPid()) {
      callingPackage = context.getPackageName();
    }
    return checkPermissionForUid(context, permission, Binder.getCallingPid(),
          Binder.getCallingUid(), callingPackage);
  }

  public static int checkPermissionForUid(@NonNull Context context,
        @NonNull String permission, int pid, int uid, @Nullable String packageName) {

    if (context.checkPermission(permission, pid, uid) == PERMISSION_DENIED) {
      return PERMISSION_DENIED;
    }

    String op = AppOpsCompat.permissionToOp(permission);
    // A permission with no app op is granted once the platform check has passed.
    if (op == null) {
      return PERMISSION_GRANTED;
    }

    if (packageName == null) {
      String[] packages = context.getPackageManager().getPackagesForUid(uid);
      // A uid with no packages can't be tied to an app op, so it counts as denied.
      if (packages == null || packages.length <= 0) {
        return PERMISSION_DENIED;
      }
      packageName = packages[0];
    }

    // Any mode other than MODE_ALLOWED yields the app-op result rather than plain denial, so
    // callers can tell the two cases apart.
    if (AppOpsCompat.noteProxyOpNoThrow(context, op, packageName)
          != AppOpsManager.MODE_ALLOWED) {
      return PERMISSION_DENIED_APP_OP;
    }

    return PERMISSION_GRANTED;
  }

  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public @interface PermissionResult {
  }
}

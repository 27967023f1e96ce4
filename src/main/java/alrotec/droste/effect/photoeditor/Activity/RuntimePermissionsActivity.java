/*
 * Gives activities a shared way to ask for camera and storage permissions, leaving the outcome
 * handlers to subclasses. A request first drops the permissions already granted. If none remain it
 * reports success at once; otherwise it asks the system. The system's answer returns through
 * onRequestPermissionsResult, which calls onPermissionGranted or onPermissionDenied with the same
 * request code. On denial it also shows a Snackbar whose action opens this app's settings page.
 */
package alrotec.droste.effect.photoeditor.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

import alrotec.droste.effect.photoeditor.R;
import alrotec.droste.effect.photoeditor.Utils.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    /**
     * These codes are passed back unchanged to onPermissionGranted and onPermissionDenied, so a
     * subclass can tell which request finished.
     */
    public static final int REQUEST_CAMERA_STORAGE = 100;
    public static final int REQUEST_STORAGE = 200;

    /**
     * Returns, in input order, only the permissions that are not yet granted. An empty input gives
     * an empty array.
     */
    public String[] filterDeniedPermissions(String[] permissions) {
        List<String> filteredPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; ++i) {
            if (PermissionChecker.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                filteredPermissions.add(permissions[i]);
            }
        }
        return filteredPermissions.toArray(new String[filteredPermissions.size()]);
    }

    /**
     * After filtering, an empty array means everything was already granted, so onPermissionGranted
     * runs with no system prompt.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        permissions = filterDeniedPermissions(permissions);
        if (permissions.length != 0) {
            boolean shouldShowRationale = false;
            int permissionCheck = 0;
            for (String permission : permissions) {
                // The summed check results count as all granted only when the total equals
                // PERMISSION_GRANTED.
                permissionCheck += PermissionChecker.checkSelfPermission(this, permission);
                shouldShowRationale = shouldShowRationale ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            // If all permissions have been granted
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(requestCode);
            } else {
                // Request permissions. Result received in caller Activity's onRequestPermissionsResult()
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        } else {
            // Permissions already granted
            onPermissionGranted(requestCode);
        }
    }

    //Abstract method to be overridden in all activities. To be called when all permissions have been granted.
    public abstract void onPermissionGranted(int requestCode);

    //Abstract method to be overridden in all activities. To be called when a permission has been denied.
    public abstract void onPermissionDenied(int requestCode);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestCameraAndStoragePermissions() {
        String[] cameraStoragePermissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        checkAndRequestPermissions(cameraStoragePermissions, REQUEST_CAMERA_STORAGE);
    }

    public void requestStoragePermissions() {
        String[] storagePermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        checkAndRequestPermissions(storagePermissions, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For platform results, PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is
        // 0 only when every result is granted. For example, one denial out of three gives -1 and
        // takes the denial path.
        int permissionCheck = 0;
        for (int grantResult : grantResults) {
            permissionCheck += grantResult;
        }
        // An empty grantResults array, as when the request is interrupted, also counts as a
        // denial.
        if ((grantResults.length > 0) && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            try {
                // The Snackbar is anchored to the content root. Its SETTING action opens this
                // app's details page as a new task that keeps no history and stays out of recents.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG)
                        .setAction("SETTING", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //Open the app settings so that user can give all required permissions
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        }).setActionTextColor(Color.RED);
                // Recolors the Snackbar's message text to cyan, while the action text is red.
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);
                snackbar.show();
                // onPermissionDenied runs only after the Snackbar is shown. If building the
                // Snackbar throws, the exception is printed and the callback is skipped.
                onPermissionDenied(requestCode);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}

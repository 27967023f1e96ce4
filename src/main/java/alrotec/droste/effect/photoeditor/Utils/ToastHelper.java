package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for a string resource or a plain message.
 */
public class ToastHelper {
    /**
     * resId must name a string resource. Both methods show the toast for the short duration.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

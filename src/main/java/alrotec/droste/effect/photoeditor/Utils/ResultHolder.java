package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Hands the edited picture from the editor to the result screen. imageType names the folder the
 * result screen saves into.
 */
public class ResultHolder {
    /**
     * Static and shared, so each new result replaces the one before it.
     */
    public static Bitmap bitmap;
    public static String imageType = "DrosteEffect";
}

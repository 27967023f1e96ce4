/*
 * Callback contract that receives a view's window insets and returns insets.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;
import android.view.WindowInsets;

public interface InsetsListener {
    WindowInsets onApplyWindowInsets(View v, WindowInsets insets);
}

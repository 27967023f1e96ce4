/*
 * Declares callbacks for a view being pressed, released or cancelled.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.view.View;

public interface ViewActionListener {
    void onViewPressed(View view);

    void onViewReleased(View view);

    void onViewCancelled(View view);
}

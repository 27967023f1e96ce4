package alrotec.droste.effect.photoeditor.Activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The exit step that Back on the home screen leads to: it closes every screen of the app.
 */
public class BackActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity();
    }
}

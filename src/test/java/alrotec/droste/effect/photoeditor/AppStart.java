/*
 * Each screen is reached the way a user would reach it: clicks on views, pumping the main looper,
 * and a faked gallery result. The next activity is started from the intent the previous one fired.
 * Screenshots must come after the looper is idle, so that pending layout and posted work show in
 * the picture.
 */
package alrotec.droste.effect.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import alrotec.droste.effect.photoeditor.Activity.SplashScreen;

/**
 * Starts the app from its launcher activity under Robolectric and walks it as a user would: the
 * splash screen's timers, home, a photo picked from the gallery, the editor with one filter, and
 * the result screen. A PNG screenshot of each screen goes to target/screens/.
 * Run it with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RealMediaImages.class)
public class AppStart {
    /**
     * A relative path resolves against the working directory, which under Maven is the module
     * root.
     */
    private final File dir = new File("target/screens");

    private void screenshot(Activity activity, String name) throws Exception {
        // Pending main-thread work runs first, so the decor view has been laid out and updated
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }

    /**
     * Takes the intent that from last started and builds its activity through setup (create,
     * start, resume). If no activity was started, next is null and the test fails right here.
     */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The photo a user picks in the gallery app, which Robolectric does not have. */
    private static byte[] galleryPhoto() {
        // An 800x600 diagonal gradient with a red circle, encoded as PNG bytes so the content
        // resolver can serve it as a picked image.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 800, 600, Color.rgb(30, 90, 200), Color.rgb(250, 200, 40), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, 800, 600, paint);
        paint.setShader(null);
        paint.setColor(Color.rgb(220, 30, 60));
        canvas.drawCircle(400, 300, 160, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void run() throws Exception {
        // AsyncTasks then run inline on the calling thread, so their results are in place before
        // the next screenshot.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        screenshot(splash, "1-splash");
        // Advances the main looper's clock by 12 seconds, so that the splash screen's delayed work
        // fires and it starts the home activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Activity home = follow(splash);
        screenshot(home, "2-home");

        home.findViewById(R.id.img_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The stream is registered before the result is delivered, because handling the result may
        // open the URI right away.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(galleryPhoto()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Activity editor = follow(home);
        screenshot(editor, "3-editor");

        // Opens the artistic filter group, so that the vignette filter's view can be clicked.
        editor.findViewById(R.id.ButtonArtisticDemo).performClick();
        editor.findViewById(R.id.filterVignette).performClick();
        screenshot(editor, "4-editor-filter");

        editor.findViewById(R.id.ok).performClick();
        // Pressing ok brings up a confirmation dialog, and only its yes button starts the result
        // activity that follow picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Activity result = follow(editor);
        screenshot(result, "5-result");
    }
}

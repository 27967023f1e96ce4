/*
 * Drives the screen that shows a finished image through Robolectric, checking that it saves the
 * result as a PNG under external storage, shares it, sizes its container and closes on back. Every
 * test but the last puts a 40 x 30 red bitmap into the static ResultHolder.bitmap before building
 * the activity, because that field is the screen's only input. The @After hook empties it again so
 * no image carries over into the next test. Save and share are checked through Robolectric's
 * shadows of dialogs, toasts, the media scanner and the content resolver.
 */
package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import alrotec.droste.effect.photoeditor.Activity.FinalActivity;
import alrotec.droste.effect.photoeditor.Utils.ResultHolder;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
    @After
    public void clear() {
        ResultHolder.bitmap = null;
    }

    /**
     * Builds the activity through create, start and resume, so by the time it returns the screen
     * has already read ResultHolder.bitmap and laid out its views.
     */
    private FinalActivity open() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ResultHolder.bitmap = b;
        return Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    @Test
    public void saveAsksThenWritesPngIntoTheAppFolder() {
        // Runs AsyncTask background work inline on the calling thread, so the save finishes within
        // the click instead of on an executor the test cannot wait for.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        FinalActivity activity = open();
        activity.findViewById(R.id.btn_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving first asks for confirmation, and the write starts only when the dialog's yes
        // button is clicked.
        dialog.findViewById(R.id.yes).performClick();
        // Runs the main-thread messages the save posted, such as its toast and scan request,
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The app folder is the directory named by ResultHolder.imageType under external storage,
        // and exactly one file there shows that one save wrote one image.
        File[] files = new File(Environment.getExternalStorageDirectory(), ResultHolder.imageType).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertEquals("Image saved in gallery.", ShadowToast.getTextOfLatestToast());
        // The saved path must have been handed to the media scanner so the gallery can list it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
    }

    @Test
    public void shareSendsTheImage() {
        FinalActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWhenTheImageCannotBeStoredSaysSo() {
        FinalActivity activity = open();
        // Storage is full: the image file cannot be completed.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void close() throws IOException {
                // Writing succeeds but closing fails, which is the point where the share path has
                // to notice that the file was never completed.
                throw new IOException("No space left on device");
            }
        });
        activity.findViewById(R.id.btn_share).performClick();
        // On that failure no send intent is started, and the user gets the generic error toast
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void containerGetsScreenWidthAndHeightOverOnePointSeven() {
        FinalActivity activity = open();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) activity.findViewById(R.id.relative_final).getLayoutParams();
        android.graphics.Point size = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, p.width);
        // Height is the screen height divided by 1.7 and truncated by the cast, so an 800 px tall
        // display gives 470 px.
        assertEquals((int) (size.y / 1.7), p.height);
    }

    @Test
    public void backClosesTheScreen() {
        FinalActivity activity = open();
        activity.findViewById(R.id.btn_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAResultItSaysSo() {
        // Cleared here as well, because a bitmap left by an earlier test would otherwise be found;
        // with no image the screen must report that none exists.
        ResultHolder.bitmap = null;
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
        assertEquals(activity.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
    }
}

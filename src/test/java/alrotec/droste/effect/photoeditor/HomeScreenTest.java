/*
 * Exercises the splash screen, the home screen's gallery and camera entry points and the
 * back-to-exit step with Robolectric. Timing is driven by idling the main looper for set
 * durations. Photos are made as solid blue bitmaps, written as PNG or JPEG files or registered as
 * content resolver streams, and returned through receiveResult on the pick or capture intent the
 * home screen started. Each successful pick is checked through the static
 * Mary_MainActivity.sourceBitmap, which the home screen fills before starting Mary_ApplyEffect.
 * Because that field is static, a test asserting it stays empty must clear it first.
 */
package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import alrotec.droste.effect.photoeditor.Activity.BackActivity;
import alrotec.droste.effect.photoeditor.Activity.Mary_ApplyEffect;
import alrotec.droste.effect.photoeditor.Activity.Mary_MainActivity;
import alrotec.droste.effect.photoeditor.Activity.SplashScreen;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealMediaImages.class)
public class HomeScreenTest {
    /**
     * Returns a w x h bitmap of solid blue, so a decoded copy can be recognised by its size and by
     * a sampled pixel.
     */
    private static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        return b;
    }

    @Test
    public void splashOpensHomeAfterTwelveSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Eleven seconds in, the splash must not yet have started anything, and the next second
        // crosses the twelve-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Mary_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A picked photo too large to decode whole. */
    @Implements(MediaStore.Images.Media.class)
    public static class OutOfMemoryImages {
        /**
         * Replaces getBitmap so every call fails as a huge image would, forcing the home screen
         * onto its other way of decoding a picked photo.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) {
            throw new OutOfMemoryError();
        }
    }

    @Test
    public void splashClosedEarlyOpensNothing() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        splash.get().finish();
        // Tears the splash down through pause, stop and destroy, the path a user leaving early
        // takes.
        splash.pause().stop().destroy();
        // Idling well past the original delay proves the pending start was dropped with the
        // activity rather than firing later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = OutOfMemoryImages.class)
    public void photoTooLargeToDecodeWholeIsSampledDown() throws Exception {
        Mary_MainActivity home = Robolectric.buildActivity(Mary_MainActivity.class).setup().get();
        home.findViewById(R.id.img_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // A content URI that no provider on the device answers, so it has no file path.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/9")));
        // The unreadable URI must not crash or close the home screen; it only shows a message,
        // whatever its text.
        assertFalse(home.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A real PNG in the cache directory gives a file URI that can still be decoded even though
        // getBitmap keeps throwing.
        File file = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(300, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Mary_ApplyEffect.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The editor receives the photo at its full 300 x 200 size.
        assertEquals(300, Mary_MainActivity.sourceBitmap.getWidth());
        assertEquals(200, Mary_MainActivity.sourceBitmap.getHeight());
    }

    @Test
    public void galleryPickOpensTheEditorWithThatPhoto() throws Exception {
        Mary_MainActivity home = Robolectric.buildActivity(Mary_MainActivity.class).setup().get();
        home.findViewById(R.id.img_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(30, 20).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Serves the PNG bytes for this media URI, which is how the home screen's read of the
        // picked photo is answered.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Mary_ApplyEffect.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, Mary_MainActivity.sourceBitmap.getWidth());
        // The pixel check shows the bitmap was decoded from those bytes and not merely sized to
        // match.
        assertEquals(Color.BLUE, Mary_MainActivity.sourceBitmap.getPixel(5, 5));
        // After handing off to the editor, the home screen finishes itself.
        assertTrue(home.isFinishing());
    }

    @Test
    public void galleryResultWithoutDataStaysHome() {
        // Reset because the static field may still hold a photo from an earlier test.
        Mary_MainActivity.sourceBitmap = null;
        Mary_MainActivity home = Robolectric.buildActivity(Mary_MainActivity.class).setup().get();
        home.findViewById(R.id.img_gallery).performClick();
        // RESULT_OK with no data URI must be ignored, so nothing is decoded and the home screen
        // stays open.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertNull(Mary_MainActivity.sourceBitmap);
        assertFalse(home.isFinishing());
    }

    @Test
    public void cameraPhotoOpensTheEditorUpright() throws Exception {
        Mary_MainActivity home = Robolectric.buildActivity(Mary_MainActivity.class).setup().get();
        home.findViewById(R.id.img_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        // The capture launch is also queued with the plainly started activities; taking it off
        // here lets the later getNextStartedActivity return the editor launch.
        shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(Mary_MainActivity.REQUEST_CAPTURE_IMAGE, capture.requestCode);
        // The camera is given a content URI to write into, while the test writes the photo
        // straight to Mary_MainActivity.tempFile, which the home screen reads back.
        assertEquals("content", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The camera writes a landscape JPEG that is tagged to be shown turned by 90 degrees.
        try (FileOutputStream out = new FileOutputStream(Mary_MainActivity.tempFile)) {
            photo(40, 20).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(Mary_MainActivity.tempFile.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The capture result carries no data intent, so the home screen must find the photo
        // through tempFile alone.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Mary_ApplyEffect.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Width and height are swapped from the 40 x 20 JPEG, which shows the EXIF rotation was
        // applied before the editor opened; the rotated bitmap must also be mutable.
        assertEquals(20, Mary_MainActivity.sourceBitmap.getWidth());
        assertEquals(40, Mary_MainActivity.sourceBitmap.getHeight());
        assertTrue(Mary_MainActivity.sourceBitmap.isMutable());
    }

    @Test
    public void backOnHomeLeadsToTheExitStep() {
        Mary_MainActivity home = Robolectric.buildActivity(Mary_MainActivity.class).setup().get();
        // Back on home does not simply close it but starts BackActivity.
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent home sent, BackActivity finishes itself during setup.
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, next).setup().get();
        assertTrue(exit.isFinishing());
    }
}

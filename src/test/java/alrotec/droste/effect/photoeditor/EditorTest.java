/*
 * Drives the photo editing activity under Robolectric, checking what it shows and where it
 * navigates. Before each test, open hands a prepared photo to the activity through a static field
 * on the main activity, builds the editor and drains the main looper. Most tests then click views
 * by id, idle the looper again, and read the result either from the preview ImageView through
 * preview() or from the next started Intent. Tests that go through a yes/no dialog use confirm(),
 * which must run after the click that opens the dialog.
 */
package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import alrotec.droste.effect.photoeditor.Activity.FinalActivity;
import alrotec.droste.effect.photoeditor.Activity.Mary_ApplyEffect;
import alrotec.droste.effect.photoeditor.Activity.Mary_MainActivity;
import alrotec.droste.effect.photoeditor.Utils.ResultHolder;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Rebuilt by open before every test, so no test sees another's filters or open panels.
     */
    private Mary_ApplyEffect editor;

    @Before
    public void open() {
        // The 640x200 photo keeps its edges in the background red: the circle spans x 120 to 280
        // and y 20 to 180, and the rectangle x 400 to 600, so a pixel such as (5, 5) stays red.
        Bitmap photo = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(200, 100, 80, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(400, 20, 600, 180, paint);
        // Set before the activity is built, since the editor takes its photo from this static
        // field while it starts.
        Mary_MainActivity.sourceBitmap = photo;
        // Running AsyncTask work inline makes filter work finish on the calling thread, so the
        // preview is up to date once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        editor = Robolectric.buildActivity(Mary_ApplyEffect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap preview() {
        // Reads the bitmap from the drawable; this cast holds only while the preview is set as a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img)).getDrawable()).getBitmap();
    }

    private void confirm() {
        // Clicks "yes" on the most recently shown dialog, then idles so the work it posts has run
        // before the test checks anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoIsFittedToTheScreen() {
        Bitmap shown = preview();
        assertEquals(Mary_ApplyEffect.screenWidth, shown.getWidth());
        // The height keeps the photo's aspect ratio: with a screen width of 320 it would be 320 *
        // 200 / 640 = 100.
        assertEquals(Mary_ApplyEffect.screenWidth * 200 / 640, shown.getHeight());
        ImageView img = editor.findViewById(R.id.img);
        assertEquals(shown.getWidth(), img.getLayoutParams().width);
    }

    @Test
    public void everyFilterOnTheStripChangesThePreview() {
        Bitmap unfiltered = preview();
        int[] panels = {R.id.LinearLayoutPopArt, R.id.LinearLayoutPolaroid, R.id.LinearLayoutRender, R.id.LinearLayoutStylize, R.id.LinearLayoutColors,
                R.id.LinearLayoutArtistic, R.id.LinearLayoutDistort, R.id.LinearLayoutReflection, R.id.LinearLayoutCollage};
        int filters = 0;
        for (int panel : panels) {
            // Each panel's first child is taken as the row of filter buttons.
            ViewGroup buttons = (ViewGroup) ((ViewGroup) editor.findViewById(panel)).getChildAt(0);
            for (int i = 0; i < buttons.getChildCount(); i++, filters++) {
                View button = buttons.getChildAt(i);
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                String name = editor.getResources().getResourceEntryName(button.getId());
                // sameAs compares pixels, so a filter that returns an identical image fails here
                // even if it is a new bitmap.
                assertFalse(name, preview().sameAs(unfiltered));
                assertFalse(name, ShadowDialog.getLatestDialog().isShowing());
            }
        }
        // The total of 76 buttons makes a button added to or dropped from a panel fail the test.
        assertEquals(76, filters);
    }

    @Test
    public void categoriesOpenOnePanelAndBackClosesIt() {
        View filters = editor.findViewById(R.id.LinearLayoutFilters);
        View colors = editor.findViewById(R.id.LinearLayoutColors);
        View reflection = editor.findViewById(R.id.LinearLayoutReflection);
        editor.findViewById(R.id.ButtonColorsDemo).performClick();
        assertEquals(View.VISIBLE, colors.getVisibility());
        assertEquals(View.GONE, filters.getVisibility());
        editor.findViewById(R.id.Button3DEffectsDemo).performClick();
        assertEquals(View.VISIBLE, reflection.getVisibility());
        assertEquals(View.GONE, colors.getVisibility());
        editor.findViewById(R.id.ButtonBack).performClick();
        assertEquals(View.GONE, reflection.getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
        editor.findViewById(R.id.ButtonDistortDemo).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.LinearLayoutDistort).getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
        // With a panel open, the first back press only closes it and starts no activity; the
        // second leaves for the main screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.onBackPressed();
        assertEquals(Mary_MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetAsksThenShowsTheUnfilteredPhoto() {
        editor.findViewById(R.id.filterGrayscale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.reset).performClick();
        confirm();
        // Reset shows the very source bitmap object again, not a copy of it.
        assertSame(Mary_MainActivity.sourceBitmap, preview());
    }

    @Test
    public void okAsksThenOpensTheResultWithThePreview() {
        editor.findViewById(R.id.ok).performClick();
        confirm();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        ImageView img = editor.findViewById(R.id.img);
        // The result is sized to the image view, not to the 640 px source photo.
        assertEquals(img.getWidth(), ResultHolder.bitmap.getWidth());
        assertEquals(Color.rgb(200, 40, 40), ResultHolder.bitmap.getPixel(5, 5));
    }

    @Test
    public void backControlReturnsHome() {
        editor.findViewById(R.id.back).performClick();
        assertEquals(Mary_MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}

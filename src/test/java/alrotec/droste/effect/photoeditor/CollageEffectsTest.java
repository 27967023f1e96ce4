package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.BitmapUtils;
import alrotec.droste.effect.photoeditor.Utils.FrameEffect;

/**
 * Checks the collage, reflection, mask, shadow, Droste and frame filters on small banded images.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageEffectsTest {
    private static final int[] BANDS = {Color.RED, Color.GREEN, Color.BLUE};

    /** 100x100 in 5-row bands of red, green and blue; the right half is one band further on. */
    private static Bitmap image(int shift) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                // Example: pixel (60, 12) is in band 12 / 5 = 2, plus 1 on the right, which is
                // index 0, red.
                b.setPixel(x, y, BANDS[(y / 5 + shift + (x < 50 ? 0 : 1)) % 3]);
            }
        }
        return b;
    }

    /**
     * slots holds pairs of ranged-param index and value. The fixed seed makes random placement
     * repeat from run to run.
     */
    private static Bitmap run(EffectType type, Bitmap src, int... slots) {
        BaseEffect effect = BaseEffect.createEffect(null, type, 0, src);
        effect.random = new Random(5);
        for (int i = 0; i < slots.length; i += 2) {
            effect.rangedParams[slots[i]].setValue(slots[i + 1]);
        }
        return effect.applyEffect(src);
    }

    /** The strongest channel: which band a pixel shows, even faded towards black or white. */
    private static int band(int c) {
        // Ties go to red, then to green.
        return Color.red(c) >= Color.green(c) && Color.red(c) >= Color.blue(c) ? 0 : Color.green(c) >= Color.blue(c) ? 1 : 2;
    }

    /**
     * Input row floor - 1 - k must show the same band as output row floor + k, for k from 0 to
     * rows - 1.
     */
    private static void assertMirrored(Bitmap in, Bitmap out, int x, int floor, int rows) {
        for (int k = 0; k < rows; k++) {
            assertEquals(band(in.getPixel(x, floor - 1 - k)), band(out.getPixel(x, floor + k)));
        }
    }

    /**
     * Counts pixels that are equal when same is true, or that differ when it is false. b must be
     * at least as large as a.
     */
    private static int count(Bitmap a, Bitmap b, boolean same) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                n += (a.getPixel(x, y) == b.getPixel(x, y)) == same ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void collageReflectionStarAndMaskFiltersDoTheirWork() {
        Bitmap src = image(0);

        // Wet floor: the photo on a taller output over its flipped copy, which fades to the white.
        Bitmap wet = run(EffectType.WetFloorReflection, src);
        // The default Height of 50% adds 50 rows to the 100.
        assertEquals(150, wet.getHeight());
        assertEquals(src.getPixel(70, 99), wet.getPixel(70, 99));
        assertMirrored(src, wet, 70, 100, 30);
        // Rows 100 and 148 mirror blue rows 99 and 51, so more red means the reflection has faded
        // further towards white.
        assertTrue(Color.red(wet.getPixel(70, 100)) < Color.red(wet.getPixel(70, 148)));

        // Tiles stay in place on the black background, each mirrored under its floor (row 23).
        Bitmap tiles = run(EffectType.TileReflection, src);
        assertEquals(Color.BLACK, tiles.getPixel(0, 0));
        assertEquals(src.getPixel(5, 5), tiles.getPixel(5, 5));
        assertMirrored(src, tiles, 5, 23, 5);

        // Round corner and circle clear the corners and keep the middle.
        for (EffectType type : new EffectType[]{EffectType.RoundCorner, EffectType.Circle}) {
            Bitmap masked = run(type, src);
            // 0 is fully transparent.
            assertEquals(0, masked.getPixel(0, 0));
            assertEquals(src.getPixel(50, 50), masked.getPixel(50, 50));
        }

        // The drop shadow (unblurred here) falls 10 px right and down at half strength; the
        // output grows to hold it.
        Bitmap shadow = run(EffectType.DropShadow, src, 2, 0);
        assertEquals(110, shadow.getWidth());
        assertEquals(src.getPixel(20, 52), shadow.getPixel(20, 52));
        // Row 5 is above the shadow, which starts 10 rows down, so the background there is still
        // white.
        assertEquals(Color.WHITE, shadow.getPixel(105, 5));
        // Half strength over white gives red near 128, within 1.
        assertEquals(128, Color.red(shadow.getPixel(105, 50)), 1);

        // Droste: the frame (110x125) holds itself at 40%, 44x50 at (33, 30) with no angle.
        Bitmap droste = run(EffectType.PolaroidDrosteEffect, src, 1, 50, 2, 0);
        assertEquals(110, droste.getWidth());
        Bitmap inner = BitmapUtils.crop(droste, 33, 30, 44, 50);
        Bitmap whole = BitmapUtils.scale(droste, 44, 50);
        long difference = 0;
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 44; x++) {
                difference += Math.abs(Color.red(inner.getPixel(x, y)) - Color.red(whole.getPixel(x, y)));
            }
        }
        // 2200 is 44 × 50, so this is the mean red difference per pixel.
        assertTrue("mean red difference " + difference / 2200, difference / 2200 < 20);
        assertEquals(Color.WHITE, droste.getPixel(34, 31));

        // Stars: some pixels take the star color, most keep the photo.
        Bitmap stars = run(EffectType.Stars, src);
        int kept = count(src, stars, true);
        // Out of 10000 pixels.
        assertTrue(kept > 5000 && kept < 10000);

        // Collage: light frames over the red background of the top-left pixel, their windows
        // showing the photo in place; unlike BigPicture it keeps the photo's size.
        Bitmap collage = run(EffectType.Collage, src);
        assertEquals(100, collage.getWidth());
        int white = 0, background = 0, photo = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                int c = collage.getPixel(x, y);
                // Frames are counted by strong red and strong blue together, which no pure band
                // has.
                white += Color.blue(c) > 200 && Color.red(c) > 200 ? 1 : 0;
                background += c == Color.RED ? 1 : 0;
                // Photo pixels that are red themselves are left out, since they cannot be told
                // from the background.
                photo += c != Color.RED && c == src.getPixel(x, y) ? 1 : 0;
            }
        }
        assertTrue(white > 200 && background > 500 && photo > 500);
        // BigPicture is bigger; with its Shadow option on (the default) the shadow pass lays the
        // polaroids on the opaque red background of the top-left pixel.
        Bitmap big = run(EffectType.BigPicture, src);
        assertNotEquals(100, big.getWidth());
        int corner = big.getPixel(0, 0);
        // Opaque and red with no green, as the background is.
        assertTrue(Color.alpha(corner) == 255 && Color.red(corner) > 200 && Color.green(corner) == 0);

        // Every filter of the strip that uses these classes gives an image that follows the input.
        for (EffectType type : new EffectType[]{EffectType.PolaroidDrosteEffect, EffectType.TileReflection, EffectType.WetFloorReflection, EffectType.Stars, EffectType.Collage, EffectType.BigPicture, EffectType.SinglePhotoCollage, EffectType.SnapshotFocus, EffectType.PolaroidPhoto}) {
            // image(1) moves every band by one, so an effect that follows the input changes more
            // than 100 pixels.
            assertTrue(type.name(), count(run(type, src), run(type, image(1)), false) > 100);
        }
        assertNotNull(run(EffectType.WaterDrops, src));
    }

    @Test
    public void bigPictureLeavesRemovedPhotosOutOfTheGrid() {
        Bitmap src = image(0);
        // Seed 1 picks no cell by chance and then one at random; seed 2 picks one by chance.
        for (int seed = 1; seed <= 2; seed++) {
            BaseEffect big = BaseEffect.createEffect(null, EffectType.BigPicture, 0, src);
            big.random = new Random(seed);
            big.rangedParams[0].setValue(3);
            big.boolParams[0].checked = false;
            big.boolParams[2].checked = false;
            big.boolParams[3].checked = true;
            big.extraIntParams[0].setColor(Color.BLACK);
            Bitmap out = big.applyEffect(src);
            // 3 x 3 polaroids, 36 x 38 px apart; only the removed one leaves the background showing.
            int empty = 0;
            for (int cell = 0; cell < 9; cell++) {
                // One sample point per cell: (26, 27) plus steps of 36 across and 38 down.
                empty += out.getPixel(26 + 36 * (cell % 3), 27 + 38 * (cell / 3)) == Color.BLACK ? 1 : 0;
            }
            assertEquals("seed " + seed, 1, empty);
        }
    }

    @Test
    public void frameCutsEachShapeAroundThePhoto() throws Exception {
        Bitmap src = image(0);
        // Invert turns the frame black; 10% borders make it 120 x 120, the photo at full opacity
        // in the middle. Which of the corner, a point near it and the top middle keep the frame:
        // oval, rounded, heart, square.
        String[] kept = {"001", "011", "010", "111"};
        for (int shape = 0; shape < 4; shape++) {
            FrameEffect frame = (FrameEffect) BaseEffect.createEffect(null, EffectType.Frame, 0, src);
            frame.listParams[0].setIndex(shape);
            frame.rangedParams[2].setValue(100);
            BaseEffect fill = BaseEffect.createEffect(null, EffectType.Invert, 0, src);
            // On a thread of its own, so that a frame that never comes back fails the test.
            FutureTask<Bitmap> framing = new FutureTask<>(() -> frame.applyFrame(src, fill));
            Thread thread = new Thread(framing);
            // A daemon thread, so one stuck in applyFrame does not keep the JVM alive after the
            // timeout.
            thread.setDaemon(true);
            thread.start();
            // Throws TimeoutException after 30 s, which fails the test.
            Bitmap out = framing.get(30, TimeUnit.SECONDS);
            assertEquals(120, out.getWidth());
            // A 10% border on 100 px moves the photo by 10, so its centre (50, 50) lands at (60,
            // 60).
            assertEquals(src.getPixel(50, 50), out.getPixel(60, 60));
            String frameKept = "";
            for (int[] p : new int[][]{{0, 0}, {8, 20}, {60, 3}}) {
                frameKept += out.getPixel(p[0], p[1]) == Color.BLACK ? "1" : "0";
            }
            assertEquals("shape " + shape, kept[shape], frameKept);
        }
    }
}

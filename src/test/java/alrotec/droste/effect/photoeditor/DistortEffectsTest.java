package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Random;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.FlipEffect;

/**
 * Robolectric provides working Bitmap and Color classes, so these effects can run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DistortEffectsTest {
    private static final int GREY = Color.rgb(128, 128, 128);

    // Red grows with x and blue with y; a grey disc of radius 4 sits in the middle.
    private static Bitmap image(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The centre of the pixel grid is ((w - 1) / 2, (h - 1) / 2), which is (19.5,
                // 14.5) for 40x30. Pixel (20, 15) lies about 0.71 px from it, so it is grey.
                boolean disc = Math.hypot(x - (w - 1) / 2.0, y - (h - 1) / 2.0) < 4;
                // Integer ramps from 0 at x = 0 to 255 at x = w - 1, so w and h must be at least
                // 2. Green stays 40 everywhere outside the disc.
                b.setPixel(x, y, disc ? GREY : Color.rgb(x * 255 / (w - 1), 40, y * 255 / (h - 1)));
            }
        }
        return b;
    }

    private static BaseEffect create(EffectType type, Bitmap b) {
        // These effects are built without a Context.
        return BaseEffect.createEffect(null, type, 0, b);
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /**
     * The tolerance applies to each channel separately, alpha included.
     */
    private static void assertColor(int expected, int actual, int tolerance) {
        assertEquals(Color.alpha(expected), Color.alpha(actual), tolerance);
        assertEquals(Color.red(expected), Color.red(actual), tolerance);
        assertEquals(Color.green(expected), Color.green(actual), tolerance);
        assertEquals(Color.blue(expected), Color.blue(actual), tolerance);
    }

    /**
     * Each channel is truncated and alpha is opaque, so GREY at 0.8 gives 102 per channel.
     */
    private static int scaled(int color, float shade) {
        return Color.rgb((int) (Color.red(color) * shade), (int) (Color.green(color) * shade), (int) (Color.blue(color) * shade));
    }

    @Test
    public void distortionsMovePixelsByTheirGeometry() {
        Bitmap src = image(40, 30);

        // Swirl turns about the centre: the centre stays, the pixel above it takes its colour from
        // the right (more red), the one below from the left; beyond the radius nothing moves.
        BaseEffect swirl = create(EffectType.Swirl, src);
        // The rotation checks below assume this value of 50.
        swirl.rangedParams[1].setValue(50);
        Bitmap swirled = swirl.applyEffect(src);
        assertColor(GREY, swirled.getPixel(20, 15), 0);
        // At x = 20 the source red is 130. The 20-step margin keeps the check from passing on
        // rounding alone.
        assertTrue(Color.red(swirled.getPixel(20, 7)) > Color.red(src.getPixel(20, 7)) + 20);
        assertTrue(Color.red(swirled.getPixel(20, 22)) < Color.red(src.getPixel(20, 22)) - 20);
        // The corner is outside the swirl radius, so it must match the source exactly.
        assertEquals(src.getPixel(0, 0), swirled.getPixel(0, 0));

        // Polar inversion (R = 7.25 px): the grey centre moves out to the corners, and next to
        // the centre the far left and far right (mirrored back in) appear, each on its own side.
        Bitmap inverted = create(EffectType.PolarInversion, src).applyEffect(src);
        assertColor(GREY, inverted.getPixel(0, 0), 0);
        assertColor(GREY, inverted.getPixel(39, 29), 0);
        assertTrue(Color.red(inverted.getPixel(18, 15)) < 100);
        assertTrue(Color.red(inverted.getPixel(21, 15)) > 160);

        // Glass with 15 px tiles: a tile's centre (7, 7) keeps its pixel; x = 4 takes the colour
        // from between itself and the centre.
        BaseEffect glass = create(EffectType.Glass, src);
        glass.rangedParams[0].setValue(50);
        Bitmap glassed = glass.applyEffect(src);
        assertEquals(src.getPixel(7, 7), glassed.getPixel(7, 7));
        int red = Color.red(glassed.getPixel(4, 7));
        // Source red is 26 at x = 4 and 45 at x = 7, so the result must fall strictly between
        // them.
        assertTrue(red > Color.red(src.getPixel(4, 7)) && red < Color.red(src.getPixel(7, 7)));

        // Frosted glass: every pixel comes from a pixel at most 5 px away, and many have moved.
        BaseEffect frosted = create(EffectType.FrostedGlass, src);
        // The seed makes the scatter repeatable, so the count of moved pixels below is stable.
        frosted.random = new Random(1);
        Bitmap frostedOut = frosted.applyEffect(src);
        int moved = 0;
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                int c = frostedOut.getPixel(x, y);
                moved += c != src.getPixel(x, y) ? 1 : 0;
                boolean near = false;
                // The search ends at the first match. The test dx² + dy² ≤ 25 limits it to a disc
                // of radius 5 inside the image.
                for (int dy = -5; dy <= 5 && !near; dy++) {
                    for (int dx = -5; dx <= 5 && !near; dx++) {
                        int sx = x + dx, sy = y + dy;
                        near = dx * dx + dy * dy <= 25 && sx >= 0 && sx < 40 && sy >= 0 && sy < 30 && src.getPixel(sx, sy) == c;
                    }
                }
                assertTrue(near);
            }
        }
        // 600 is half of the 1200 pixels.
        assertTrue(moved > 600);
    }

    @Test
    public void mapsPutThePhotoOnASphereConeAndCube() {
        Bitmap src = image(40, 30);

        // The sphere keeps the centre pixel, magnifies the middle (x = 30 shows what lay nearer
        // it: less red for its green, which only the shading scales) and clears the corners.
        Bitmap sphere = create(EffectType.Sphere, src).applyEffect(src);
        assertEquals(40, sphere.getWidth());
        // A tolerance of 2 allows for rounding in the shading.
        assertColor(GREY, sphere.getPixel(20, 15), 2);
        int side = sphere.getPixel(30, 14);
        // Source green is 40 everywhere and shading scales red and green alike. Comparing red /
        // green with source red / 40 therefore cancels the shading. Source red at x = 30 is 196.
        assertTrue(Color.red(side) * 40 < Color.red(src.getPixel(30, 14)) * Color.green(side));
        assertEquals(0, Color.alpha(sphere.getPixel(0, 0)));
        assertEquals(0, Color.alpha(sphere.getPixel(7, 0)));
        assertEquals(0, Color.alpha(sphere.getPixel(32, 29)));

        // The cone has its apex at the top: the top row is clear off the axis, the bottom row
        // is covered, and the middle column shows the photo's middle column at full light.
        Bitmap cone = create(EffectType.Cone, src).applyEffect(src);
        assertEquals(0, Color.alpha(cone.getPixel(12, 2)));
        assertEquals(255, Color.alpha(cone.getPixel(12, 29)));
        // A tolerance of 6 allows for rounding in the cone mapping.
        assertColor(src.getPixel(20, 24), cone.getPixel(20, 24), 6);

        // The cube: the centre of each face shows the photo's centre (the grey disc), the top at
        // full light, the left at 80 %, the right at 60 %; around it the background colour.
        BaseEffect cube = create(EffectType.Cube, src);
        cube.extraIntParams[0].setColor(Color.GREEN);
        Bitmap cubed = cube.applyEffect(src);
        assertColor(GREY, cubed.getPixel(20, 7), 2);
        assertColor(scaled(GREY, 0.8f), cubed.getPixel(13, 18), 2);
        assertColor(scaled(GREY, 0.6f), cubed.getPixel(26, 18), 2);
        // The background must be exactly the colour set above, with no blending.
        assertEquals(Color.GREEN, cubed.getPixel(2, 15));
        assertEquals(Color.GREEN, cubed.getPixel(31, 2));
        // Without the same image on each face, the top face shows the top-left quarter instead.
        cube.boolParams[0].checked = false;
        // The grey disc would give blue 128. Below 110 means the face now shows rows above the
        // disc.
        assertTrue(Color.blue(cube.applyEffect(src).getPixel(20, 7)) < 110);
    }

    @Test
    public void flipsMirrorAndRotationsTurnEveryPixel() {
        Bitmap src = image(40, 30);
        Bitmap flipH = create(EffectType.FlipHorizontal, src).applyEffect(src);
        Bitmap flipV = create(EffectType.FlipVertical, src).applyEffect(src);
        // This builds the effect directly, with no bitmap or factory, to cover that constructor.
        Bitmap turn90 = new FlipEffect(EffectType.Rotate90).applyEffect(src);
        Bitmap turn180 = create(EffectType.Rotate180, src).applyEffect(src);
        Bitmap turn270 = create(EffectType.Rotate270, src).applyEffect(src);
        // Quarter turns swap width and height.
        assertEquals(30, turn90.getWidth());
        assertEquals(40, turn90.getHeight());
        assertEquals(30, turn270.getWidth());
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                int c = src.getPixel(x, y);
                assertEquals(c, flipH.getPixel(39 - x, y));
                assertEquals(c, flipV.getPixel(x, 29 - y));
                // A quarter turn sends (x, y) to (h - 1 - y, x). Rotate270 below sends it to (y, w
                // - 1 - x).
                assertEquals(c, turn90.getPixel(29 - y, x));
                assertEquals(c, turn180.getPixel(39 - x, 29 - y));
                assertEquals(c, turn270.getPixel(y, 39 - x));
            }
        }
    }

    @Test
    public void stripFiltersBuiltOnTheseDependOnTheirInput() {
        Bitmap a = image(120, 100);
        Bitmap b = image(120, 100);
        // b is one flat colour with a single white pixel, so its content differs from a almost
        // everywhere.
        b.eraseColor(Color.rgb(30, 200, 90));
        b.setPixel(60, 50, Color.WHITE);
        for (EffectType type : new EffectType[]{EffectType.Galatea, EffectType.WaterDrops, EffectType.Minecraft,
                EffectType.BrooklynBridge1, EffectType.BrooklynBridge3, EffectType.WaterReflection}) {
            Bitmap outA = create(type, a).applyEffect(a);
            Bitmap outB = create(type, b).applyEffect(b);
            assertNotNull(type.name(), outA);
            assertNotNull(type.name(), outB);
            // A filter that drew the same output whatever its input would fail here.
            assertFalse(type.name(), Arrays.equals(pixels(outA), pixels(outB)));
        }
    }
}

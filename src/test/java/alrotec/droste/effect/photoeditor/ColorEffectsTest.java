package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.GradientEffect;

@RunWith(RobolectricTestRunner.class)
public class ColorEffectsTest {
    private static final int DARK_RED = Color.rgb(120, 30, 30);
    private static final int LIGHT_BLUE = Color.rgb(150, 170, 200);

    /** Left half flat, right half a 2 px checker of b and white, a black block bottom left. */
    private static Bitmap image(int a, int b) {
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                // Example: (22, 0) gives 11 + 0, odd, so white; (20, 0) gives 10, even, so b.
                bmp.setPixel(x, y, x < 4 && y >= 26 ? Color.BLACK : x < 20 ? a : (x / 2 + y / 2) % 2 == 0 ? b : Color.WHITE);
            }
        }
        return bmp;
    }

    private static Bitmap image() {
        return image(DARK_RED, LIGHT_BLUE);
    }

    private static BaseEffect create(EffectType type) {
        return BaseEffect.createEffect(null, type, 0, image());
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // Row-major, with the width as the stride.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private static int sum(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    /** Non-null, not the input, and different for another input. */
    private static Bitmap assertDependsOnInput(EffectType type) {
        Bitmap out = create(type).applyEffect(image());
        Bitmap other = create(type).applyEffect(image(Color.rgb(20, 200, 60), Color.rgb(250, 180, 10)));
        assertNotNull(type.name(), out);
        assertFalse(type.name(), Arrays.equals(pixels(out), pixels(other)));
        // An unchanged copy of the input fails. A different size passes even if the pixels match.
        assertFalse(type.name(), out.getWidth() == 40 && out.getHeight() == 30 && Arrays.equals(pixels(out), pixels(image())));
        return out;
    }

    @Test
    public void colourFiltersRecolourEachPixel() {
        Bitmap src = image();
        // Half-transparent, to check that alpha survives.
        src.setPixel(5, 5, Color.argb(128, 10, 20, 30));
        Bitmap inverted = create(EffectType.Invert).applyEffect(src);
        // (2, 2) is DARK_RED (120, 30, 30), and 255 minus each channel gives (135, 225, 225).
        assertEquals(Color.rgb(135, 225, 225), inverted.getPixel(2, 2));
        assertEquals(128, Color.alpha(inverted.getPixel(5, 5)));
        // Within 2, since a half-transparent pixel loses precision in ARGB_8888's premultiplied
        // store.
        assertEquals(245, Color.red(inverted.getPixel(5, 5)), 2);

        Bitmap sepia = assertDependsOnInput(EffectType.Sepia);
        float[] hsv = new float[3];
        Color.colorToHSV(sepia.getPixel(2, 2), hsv);
        // A hue between 20 and 50 degrees with some saturation is a brown tint.
        assertTrue(hsv[0] > 20 && hsv[0] < 50 && hsv[1] > 0.1f);
        Color.colorToHSV(sepia.getPixel(21, 0), hsv);
        // (21, 0) is LIGHT_BLUE, so it must come out both brown and lighter than the red.
        assertTrue(hsv[0] > 20 && hsv[0] < 50 && sum(sepia.getPixel(21, 0)) > sum(sepia.getPixel(2, 2)));

        Bitmap ramp = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 256; x++) {
            ramp.setPixel(x, 0, Color.rgb(x, x, x));
        }
        BaseEffect posterize = create(EffectType.Posterize);
        posterize.rangedParams[0].setValue(3);
        Set<Integer> levels = new HashSet<>();
        for (int p : pixels(posterize.applyEffect(ramp))) {
            levels.add(p);
        }
        // Three levels over 0 to 255 land on 0, 127 and 255.
        assertEquals(new HashSet<>(Arrays.asList(Color.BLACK, Color.rgb(127, 127, 127), Color.WHITE)), levels);

        // Psychedelic turns greys into colours that change with the luminance.
        assertDependsOnInput(EffectType.Psychedelic);
        int[] rainbow = pixels(create(EffectType.Psychedelic).applyEffect(ramp));
        assertNotEquals(rainbow[60], rainbow[100]);
        assertTrue(Color.red(rainbow[60]) != Color.green(rainbow[60]) || Color.green(rainbow[60]) != Color.blue(rainbow[60]));

        GradientEffect colorize = (GradientEffect) create(EffectType.MCGradientColorize);
        int[] mapped = pixels(colorize.applyEffect(ramp));
        // Grey 0 maps to the first stop and grey 255 to the last.
        assertEquals(colorize.stops[0].getColor(), mapped[0]);
        assertEquals(colorize.stops[colorize.stops.length - 1].getColor(), mapped[255]);
        assertDependsOnInput(EffectType.MCGradientColorize);
        GradientEffect radial = (GradientEffect) create(EffectType.RadialGradient);
        Bitmap fill = radial.applyEffect(image());
        assertEquals(radial.stops[1].getColor(), fill.getPixel(39, 29));
        assertTrue(sum(fill.getPixel(20, 15)) < 30);

        // Relief: flat areas keep their colour, the two sides of an edge are lit and shaded.
        Bitmap relief = assertDependsOnInput(EffectType.ReliefMap);
        // (10, 10) lies in the flat left half, away from every edge.
        assertEquals(DARK_RED, relief.getPixel(10, 10));
        // (19, 5) is just left of the checker edge at x = 20, and (1, 25) is just above the black
        // block.
        assertTrue(sum(relief.getPixel(19, 5)) > sum(DARK_RED) + 30);
        assertTrue(sum(relief.getPixel(1, 25)) < sum(DARK_RED) - 30);
    }

    @Test
    public void blurSpreadsEdgesInTheFiltersThatUseIt() {
        Bitmap blurred = assertDependsOnInput(EffectType.GaussianBlur);
        // (5, 10) is far from the edge and keeps its colour; (19, 10) picks up light from the
        // checker beside it.
        assertEquals(DARK_RED, blurred.getPixel(5, 10));
        assertTrue(sum(blurred.getPixel(19, 10)) > sum(DARK_RED) + 30);

        // SnapshotFocus runs the blur through applyEffectAt: its corners show the blurred photo.
        Bitmap snap = assertDependsOnInput(EffectType.SnapshotFocus);
        // (37, 0) is a blue checker square and (38, 0) a white one. Blurring brightens the first
        // and darkens the second.
        assertTrue(sum(snap.getPixel(37, 0)) > sum(LIGHT_BLUE) + 10 && sum(snap.getPixel(38, 0)) < 3 * 255 - 10);

        // Vignette darkens the edges, and darkest the corners beyond the full-strength distance.
        // Its mask is a quarter of the image and blurred over 50 px, so it needs a photo larger
        // than this test's 40x30 one.
        assertDependsOnInput(EffectType.Vignette);
        Bitmap white = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Bitmap vignette = create(EffectType.Vignette).applyEffect(white);
        assertTrue(Color.red(vignette.getPixel(100, 0)) < Color.red(vignette.getPixel(100, 60)));
        assertTrue(Color.red(vignette.getPixel(0, 0)) < 40);

        // Edge preserving blur: a column 30 levels redder than its grey row bleeds into every
        // neighbour within the radius.
        Bitmap column = Bitmap.createBitmap(40, 3, Bitmap.Config.ARGB_8888);
        column.eraseColor(Color.rgb(100, 100, 100));
        for (int y = 0; y < 3; y++) {
            column.setPixel(20, y, Color.rgb(130, 100, 100));
        }
        BaseEffect edgeBlur = create(EffectType.EdgePreservingBlur);
        edgeBlur.rangedParams[1].setValue(50);
        Bitmap spread = edgeBlur.applyEffect(column);
        // The nearer neighbour gets at least as much red as the next one out.
        assertTrue(Color.red(spread.getPixel(21, 1)) >= Color.red(spread.getPixel(22, 1)));
        assertTrue(Color.red(spread.getPixel(22, 1)) > 100);
        for (EffectType type : new EffectType[]{EffectType.Glow, EffectType.NeonGlow, EffectType.NeonGlow2, EffectType.SandsOfTime}) {
            assertDependsOnInput(type);
        }

        // Vintage polaroids are softened: the checker's white bleeds into the red beside it,
        // which the vintage darkening alone would leave at its hue.
        BaseEffect polaroid = create(EffectType.PolaroidPhoto);
        // (15, 16) is in the flat red half, 5 px from the checker.
        assertEquals(DARK_RED, polaroid.applyEffect(image()).getPixel(15, 16));
        polaroid.boolParams[1].checked = true;
        int softened = polaroid.applyEffect(image()).getPixel(15, 16);
        // DARK_RED's green is a quarter of its red, so green above a third of red shows the white
        // has bled in.
        assertTrue(Color.green(softened) * 3 > Color.red(softened));
    }

    @Test
    public void sandsOfTimeKeepsLightAreasAndSandTakesAnyColour() {
        // Pixels lighter than the coverage (160) keep the photo, darker ones take the sand.
        Bitmap sands = create(EffectType.SandsOfTime).applyEffect(image());
        // (22, 0) is white and (5, 5) is DARK_RED.
        assertEquals(Color.WHITE, sands.getPixel(22, 0));
        assertNotEquals(DARK_RED, sands.getPixel(5, 5));

        BaseEffect sand = create(EffectType.Sand);
        sand.extraIntParams[0].setColor(Color.BLACK);
        // With black sand, the dark red pixel comes out near black.
        assertTrue(sum(sand.applyEffect(image()).getPixel(5, 5)) < 60);
    }

    @Test
    public void toneHelpersDriveHolgaUrbanInkAndBrightnessContrast() {
        for (EffectType type : new EffectType[]{EffectType.Holga1Right, EffectType.Holga1Left, EffectType.Holga2Right, EffectType.Holga2Left}) {
            assertDependsOnInput(type);
        }

        // UrbanInk: dark pixels take the four-corner gradient, light ones become a brightened
        // negative grey (white turns to black ink).
        BaseEffect ink = create(EffectType.UrbanInk);
        Bitmap inked = ink.applyEffect(image());
        // (0, 29) lies in the black block.
        assertEquals(ink.extraIntParams[2].getColor(), inked.getPixel(0, 29));
        assertNotEquals(inked.getPixel(0, 29), inked.getPixel(2, 2));
        assertEquals(Color.BLACK, inked.getPixel(22, 0));
        assertTrue(Color.red(inked.getPixel(20, 0)) > 255 - 166 + 30);
        assertDependsOnInput(EffectType.UrbanInk);

        // Brightness -100 halves the channels, contrast 200 doubles their distance from mid grey.
        BaseEffect bc = create(EffectType.BrightnessContrast);
        bc.rangedParams[0].setValue(-100);
        bc.rangedParams[1].setValue(200);
        Bitmap grey = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        grey.setPixel(0, 0, Color.rgb(200, 200, 200));
        grey.setPixel(1, 0, Color.rgb(40, 40, 40));
        Bitmap adjusted = bc.applyEffect(grey);
        assertEquals(Color.rgb(73, 73, 73), adjusted.getPixel(0, 0));
        // 40 halves to 20, and doubling its distance below mid grey goes past 0, so it ends at
        // black.
        assertEquals(Color.BLACK, adjusted.getPixel(1, 0));
    }
}

package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Random;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.ClipArtEffect;

/**
 * Runs under Robolectric, so Bitmap and Color work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryEffectsTest {
    private static final int RED = Color.rgb(200, 0, 0);

    /** 40x30: the left half red, the right half white. */
    private static Bitmap image() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        int[] red = new int[20 * 30];
        Arrays.fill(red, RED);
        // Stride 20 with a 20x30 block at (0, 0) makes columns 0 to 19 red and leaves columns 20
        // to 39 white.
        b.setPixels(red, 0, 20, 0, 0, 20, 30);
        return b;
    }

    /** The effect from the factory, its first ranged parameters set to the values given. */
    private static BaseEffect effect(EffectType type, int... ranged) {
        BaseEffect effect = BaseEffect.createEffect(null, type, 0, image());
        // Only the first ranged.length parameters are set; the others keep the factory's values.
        // Passing more values than the effect has throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ranged.length; i++) {
            effect.rangedParams[i].setValue(ranged[i]);
        }
        // A fixed seed gives dots, snow and the other random effects the same output on every run.
        // It is set after construction, so it only covers randomness drawn while applying.
        effect.random = new Random(1);
        return effect;
    }

    /**
     * Each call builds a fresh effect and a fresh image, so no setting carries over between
     * checks.
     */
    private static Bitmap apply(EffectType type, int... ranged) {
        return effect(type, ranged).applyEffect(image());
    }

    /**
     * Only red, green and blue are compared, each within the tolerance; alpha is never checked.
     */
    private static void assertColor(int expected, int actual, int tolerance) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), tolerance);
        assertEquals(message, Color.green(expected), Color.green(actual), tolerance);
        assertEquals(message, Color.blue(expected), Color.blue(actual), tolerance);
    }

    @Test
    public void factoryOnlyEffectsDoTheirImageWork() {
        // Fills and patterns. Checkerboard: 10 px squares, every other one black at 50%.
        Bitmap out = apply(EffectType.Checkerboard, 4, 50);
        // 50% black halves each channel: red (200, 0, 0) becomes (100, 0, 0), and white becomes
        // 127.5, checked as 128 within 2.
        assertColor(Color.rgb(100, 0, 0), out.getPixel(5, 5), 2);
        assertColor(RED, out.getPixel(15, 5), 0);
        assertColor(Color.rgb(128, 128, 128), out.getPixel(25, 5), 2);
        // Conical gradient: black at 0 degrees (right of the centre), white at 180 (left).
        out = apply(EffectType.ConicalGradient);
        // Only the direction is checked: the white right side is darkened, and the red left side
        // gains green.
        assertTrue(Color.red(out.getPixel(35, 15)) < 140 && Color.green(out.getPixel(5, 15)) > 100);
        // Grid: 10 px cells, 2 px black lines on the cell borders.
        out = apply(EffectType.Grid, 4, 20);
        assertColor(Color.BLACK, out.getPixel(10, 5), 0);
        // (25, 20) lies on the horizontal line at y = 20, away from any vertical line.
        assertColor(Color.BLACK, out.getPixel(25, 20), 0);
        assertColor(RED, out.getPixel(5, 5), 0);
        // Stripes, vertical: 10 px period, white stripes 5 px wide from x = -5.
        out = apply(EffectType.Stripes, 5, 50, 0, 100);
        // White stripes cover x 5 to 9 and 15 to 19, so x = 7 is white and x = 12 keeps the image.
        assertColor(Color.WHITE, out.getPixel(7, 15), 0);
        assertColor(RED, out.getPixel(12, 15), 0);
        // Random-sized dots: each dot takes the image colour at its centre, on the background.
        BaseEffect dots = effect(EffectType.RandomSizedDots, 30, 50);
        // A black background shares the rules checked below (no green or blue, and grey), so only
        // the dots themselves are tested.
        dots.extraIntParams[0].setColor(Color.BLACK);
        out = dots.applyEffect(image());
        boolean red = false;
        boolean white = false;
        boolean background = false;
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                int c = out.getPixel(x, y);
                red |= c == RED;
                white |= c == Color.WHITE;
                background |= c == Color.BLACK;
                // Left of x = 16 nothing has green or blue, and right of x = 24 everything is
                // grey. The band from 16 to 23 is left for dots centred on the other side of the
                // split at x = 20.
                assertTrue(x >= 16 || Color.green(c) == 0 && Color.blue(c) == 0);
                assertTrue(x < 24 || Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
            }
        }
        // Each of the three colours must appear exactly, at least once.
        assertTrue(red && white && background);
        // Snow: white flakes only lighten, and leave some of the image as it was.
        out = apply(EffectType.Snow, 20, 100);
        int lighter = 0;
        int same = 0;
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 20; x++) {
                int c = out.getPixel(x, y);
                // Only the red half is scanned: red never drops below its 200, and alpha stays
                // 255.
                assertTrue(Color.red(c) >= 200 && Color.alpha(c) == 255);
                lighter += Color.green(c) > 0 ? 1 : 0;
                same += c == RED ? 1 : 0;
            }
        }
        // Of the 600 red pixels, more than 10 must be lightened and more than 10 untouched.
        assertTrue(lighter > 10 && same > 10);
        // Image fill at 50%: 20x15 tiles, one centred at (10, 7), so the pattern repeats every 20 px.
        out = apply(EffectType.ImageFill, 50);
        assertColor(Color.WHITE, out.getPixel(5, 15), 8);
        assertColor(RED, out.getPixel(15, 15), 8);
        // The tile is 20 px wide and 15 px high, hence the shifts of 20 in x and 15 in y.
        assertEquals(out.getPixel(3, 3), out.getPixel(23, 3));
        assertEquals(out.getPixel(15, 5), out.getPixel(15, 20));

        // Colour. CMYK: red without its yellow is magenta; white has no yellow to remove.
        out = apply(EffectType.CyanMagentaYellowKey, 0, 0, -100, 0);
        assertColor(Color.rgb(200, 0, 200), out.getPixel(5, 15), 1);
        assertColor(Color.WHITE, out.getPixel(35, 15), 0);
        out = apply(EffectType.CyanMagentaYellowKey, 0, 0, 0, 50);
        // Key 50 halves red: 200 becomes 100.
        assertColor(Color.rgb(100, 0, 0), out.getPixel(5, 15), 1);
        // HSL: hue +120 turns red green; lightness -50 halves white; saturation -100 greys red.
        out = apply(EffectType.HSLCorrection, 120, 0, -50);
        // After the hue shift red is (0, 200, 0); lightness -50 then halves 200 to 100.
        assertColor(Color.rgb(0, 100, 0), out.getPixel(5, 15), 1);
        assertColor(Color.rgb(128, 128, 128), out.getPixel(35, 15), 1);
        // Greying (200, 0, 0) gives its HSL lightness, (200 + 0) / 2 = 100.
        assertColor(Color.rgb(100, 100, 100), apply(EffectType.HSLCorrection, 0, -100).getPixel(5, 15), 1);
        // Multiply with (255, 192, 128): white takes the colour, at 50% halfway.
        assertColor(Color.rgb(255, 192, 128), apply(EffectType.Multiply).getPixel(35, 15), 1);
        // Halfway from white: 255 to 192 gives 223.5, and 255 to 128 gives 191.5.
        assertColor(Color.rgb(255, 224, 192), apply(EffectType.Multiply, 50).getPixel(35, 15), 2);
        // Sharpen: the red side of the edge gets darker, the flat area stays as it was.
        out = apply(EffectType.Sharpen, 100);
        // Column 19 is the last red column before the white. At 100 it drops by 55, and at 50 by
        // 27 or 28, giving 173 exactly.
        assertColor(Color.rgb(145, 0, 0), out.getPixel(19, 15), 0);
        assertColor(RED, out.getPixel(5, 15), 0);
        assertColor(Color.rgb(173, 0, 0), apply(EffectType.Sharpen, 50).getPixel(19, 15), 0);
        // Spin blur: the arc at the top crosses the split; on the left of the centre it stays red.
        out = apply(EffectType.SpinBlur, 90);
        // (20, 0) is on the top row, at the red-white split.
        int top = out.getPixel(20, 0);
        assertTrue(Color.red(top) > 210 && Color.green(top) > 20 && Color.green(top) < 230);
        assertColor(RED, out.getPixel(1, 15), 0);
        // Op art (OpArtLinesEffect, LuminanceTintEffect): 10 px bands, lines as thick as the red is
        // dark, none in the white.
        out = apply(EffectType.OpArt, 3);
        int black = 0;
        for (int y = 0; y < 30; y++) {
            assertColor(Color.WHITE, out.getPixel(35, y), 0);
            black += out.getPixel(5, y) == Color.BLACK ? 1 : 0;
            assertTrue(out.getPixel(5, y) == Color.BLACK || out.getPixel(5, y) == Color.WHITE);
        }
        // With 10 px bands, 24 of the 30 rows in column 5 are black, that is 8 per band.
        assertEquals(24, black);

        // Layout. Canvas size 150% x 120%: the image in the middle of a white canvas.
        out = apply(EffectType.CanvasSize, 150, 120);
        // 40 x 150% = 60 and 30 x 120% = 36. The image sits at offset (10, 3), so x = 5 is canvas
        // and x = 15 is image column 5.
        assertEquals(60, out.getWidth());
        assertEquals(36, out.getHeight());
        assertColor(Color.WHITE, out.getPixel(5, 20), 0);
        assertColor(RED, out.getPixel(15, 20), 0);
        // Coca-Cola: 2x2 threshold prints, the red half in the foreground colour.
        BaseEffect cola = effect(EffectType.CocaCola, 128, 2);
        out = cola.applyEffect(image());
        // The ink colour is read back from the effect rather than fixed here.
        int ink = cola.extraIntParams[0].getColor();
        assertColor(ink, out.getPixel(4, 4), 0);
        // The prints are 20x15 each. (4, 4) and (24, 19) fall in the red half of the top-left and
        // bottom-right prints.
        assertColor(ink, out.getPixel(24, 19), 0);
        assertColor(Color.WHITE, out.getPixel(15, 4), 0);
        assertColor(Color.WHITE, out.getPixel(35, 19), 0);
        // Polaroid stack: the framed image, red on its left, in the middle of the background.
        out = apply(EffectType.PolaroidStack);
        // The corner lies outside the frame and shows the background.
        assertColor(0xff404040, out.getPixel(0, 0), 0);
        assertColor(RED, out.getPixel(15, 14), 40);
        // Curls, 30 columns over 40 px without a twist: the 10 px left over widen the first
        // columns, so the image is covered to its right edge.
        assertColor(Color.WHITE, apply(EffectType.Curls, 30, 0).getPixel(39, 15), 0);
    }

    @Test
    public void magicPenStampsAPointGivenBeforeAnyStroke() {
        // The first point starts the first stroke, and the pen stamps it on the image.
        ClipArtEffect pen = (ClipArtEffect) effect(EffectType.ToolsMagicPen);
        // The cast holds only while the factory returns a ClipArtEffect for ToolsMagicPen;
        // otherwise it throws ClassCastException.
        pen.addPoint(new PointF(30, 15));
        assertEquals(1, pen.strokeCount);
        assertNotEquals(Color.WHITE, pen.applyEffect(image()).getPixel(30, 15));
    }

    @Test
    public void everyDefaultListEffectGivesAnImage() {
        // 80x60: Galatea's smallest squares need a shorter side of at least 35 px.
        Bitmap photo = Bitmap.createScaledBitmap(image(), 80, 60, false);
        // Grid is used only to reach effectTypes and applyEffectAt; i indexes that list.
        BaseEffect effect = BaseEffect.createEffect(null, EffectType.Grid, 0, photo);
        for (int i = 0; i < effect.effectTypes.length; i++) {
            // The factory has no class for Fire and returns null for it, as for any unknown type.
            if (effect.effectTypes[i] != EffectType.Fire) {
                assertNotNull(effect.effectTypes[i].name(), effect.applyEffectAt(i, photo));
            }
        }
    }
}

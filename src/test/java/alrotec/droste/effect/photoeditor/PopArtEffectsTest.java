/*
 * Checks the pop-art image effects made by BaseEffect.createEffect on small synthetic bitmaps
 * under Robolectric. Inputs are vertical colour stripes or a 40 x 30 gradient whose red grows with
 * x and green with y, so each output pixel can be traced back to a known source colour. Tests read
 * an effect's settings through its rangedParams and intParams, sometimes set them or seed its
 * random field before applyEffect, and then sample chosen pixels or scan the whole output. Colour
 * comparisons go channel by channel with a tolerance and ignore alpha.
 */
package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.PixelateEffect;

@RunWith(RobolectricTestRunner.class)
public class PopArtEffectsTest {
    /** A width x 30 image of equal vertical stripes in the given colours. */
    private static Bitmap stripes(int width, int... colors) {
        Bitmap b = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < 30; y++) {
                // Column x takes colour index x * count / width, so 39 px with three colours gives
                // stripes at x 0-12, 13-25 and 26-38.
                b.setPixel(x, y, colors[x * colors.length / width]);
            }
        }
        return b;
    }

    private static Bitmap gradient() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Red runs from 0 to 234 in steps of 6 across x and green from 0 to 232 in steps
                // of 8 down y, while blue stays at 100, so every pixel differs.
                b.setPixel(x, y, Color.rgb(x * 6, y * 8, 100));
            }
        }
        return b;
    }

    private static BaseEffect create(EffectType type, Bitmap image) {
        // Every effect here is made with null and 0 as the first and third arguments, so only its
        // type and image vary.
        return BaseEffect.createEffect(null, type, 0, image);
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /**
     * Alpha is not compared; each of red, green and blue may differ by up to tolerance, with 0
     * meaning exact.
     */
    private static void assertColor(int expected, int actual, int tolerance) {
        assertEquals(Color.red(expected), Color.red(actual), tolerance);
        assertEquals(Color.green(expected), Color.green(actual), tolerance);
        assertEquals(Color.blue(expected), Color.blue(actual), tolerance);
    }

    @Test
    public void presetsTileTheirOwnTintedCopies() {
        // Dark, middle and light stripes of 13 px each, sampled later at their centres x 6, 19 and
        // 32.
        Bitmap src = stripes(39, Color.rgb(20, 20, 20), Color.rgb(130, 130, 130), Color.rgb(240, 240, 240));
        EffectType[] presets = {EffectType.Marilyn, EffectType.Mercedes, EffectType.Guns,
                EffectType.SpeedSkater1, EffectType.Sachiko1, EffectType.Sachiko2};
        Set<String> looks = new HashSet<>();
        for (EffectType type : presets) {
            BaseEffect effect = create(type, src);
            // The first two ranged settings are the grid's column and row counts, so the output is
            // the source repeated cols x rows times.
            int cols = effect.rangedParams[0].getValue();
            int rows = effect.rangedParams[1].getValue();
            Bitmap out = effect.applyEffect(src);
            assertEquals(39 * cols, out.getWidth());
            assertEquals(30 * rows, out.getHeight());
            // Each cell maps the dark, middle and light stripes to three different colours of
            // its own row; no two cells of any preset look alike.
            for (int col = 0; col < cols; col++) {
                for (int row = 0; row < rows; row++) {
                    int dark = out.getPixel(col * 39 + 6, row * 30 + 15);
                    int mid = out.getPixel(col * 39 + 19, row * 30 + 15);
                    int light = out.getPixel(col * 39 + 32, row * 30 + 15);
                    assertTrue(type.name(), dark != mid && mid != light && dark != light);
                    // The set spans all presets, so a colour triple repeated in any other cell,
                    // even one of another preset, fails.
                    assertTrue(type.name(), looks.add(dark + "," + mid + "," + light));
                }
            }
            // Its settings read back return the index past its own, for a subclass's to follow.
            String saved = effect.serialize();
            // With N comma-separated fields, parse must return N.
            assertEquals(type.name(), saved.split(",").length, effect.parse(saved));
        }
    }

    @Test
    public void mondriaanDrawsEveryLineOfItsGrid() {
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // Seed 1 takes the random layout, seed 2 the fixed one. Either way at least five lines
        // run from the left and the top border.
        for (int seed = 1; seed <= 2; seed++) {
            BaseEffect effect = create(EffectType.Mondriaan, white);
            effect.random = new Random(seed);
            Bitmap out = effect.applyEffect(white);
            int lines = 0;
            for (int i = 1; i < 200; i++) {
                // Counts each step from non-black to black down column 1 and along row 1, so every
                // line crossing a border counts once however thick it is.
                lines += out.getPixel(1, i) == Color.BLACK && out.getPixel(1, i - 1) != Color.BLACK ? 1 : 0;
                lines += out.getPixel(i, 1) == Color.BLACK && out.getPixel(i - 1, 1) != Color.BLACK ? 1 : 0;
            }
            assertTrue("seed " + seed + ": " + lines, lines >= 5);
        }
    }

    @Test
    public void colorizeMeTintsEachCopyWithItsColour() {
        // Two 20 px stripes of gray 40 and 220, giving a 2 x 2 grid of 40 x 30 copies.
        Bitmap src = stripes(40, Color.rgb(40, 40, 40), Color.rgb(220, 220, 220));
        BaseEffect effect = create(EffectType.ColorizeMe, src);
        Bitmap out = effect.applyEffect(src);
        assertEquals(80, out.getWidth());
        assertEquals(60, out.getHeight());
        for (int cell = 0; cell < 4; cell++) {
            // Cell n's tint is the nth int parameter, and cells go left to right, then top to
            // bottom, so cell 3 sits at x 40, y 30.
            int tint = effect.intParams[cell].getColor();
            int x = (cell % 2) * 40;
            int y = (cell / 2) * 30 + 15;
            for (int gray : new int[]{40, 220}) {
                // The expected colour is the tint scaled by the gray level, so a tint of (255,
                // 128, 0) over gray 40 gives (40, 20, 0).
                int expected = Color.rgb(Color.red(tint) * gray / 255, Color.green(tint) * gray / 255, Color.blue(tint) * gray / 255);
                assertColor(expected, out.getPixel(x + (gray == 40 ? 5 : 35), y), 2);
            }
        }
    }

    @Test
    public void brooklynBridge2PutsShiftedTintedCopiesOnBands() {
        // Two 24 px stripes; the output stays 48 wide and doubles to 60 tall, with one shifted
        // copy in each 30 px band.
        Bitmap src = stripes(48, Color.rgb(20, 20, 20), Color.rgb(240, 240, 240));
        BaseEffect effect = create(EffectType.BrooklynBridge2, src);
        Bitmap out = effect.applyEffect(src);
        assertEquals(48, out.getWidth());
        assertEquals(60, out.getHeight());
        // The five colour parameters paint the bands, c0 and c4 on dark areas and the rest on
        // light ones, as sampled below.
        int[] c = new int[5];
        for (int i = 0; i < 5; i++) {
            c[i] = effect.intParams[i].getColor();
        }
        // The top copy is 4 px right, so x 26 is still dark; the bottom copy is 4 px left.
        assertColor(c[0], out.getPixel(26, 15), 0);
        // Shifted 4 px right, the top copy's dark stripe ends at x 27; just past it c2 appears,
        // and further right c3.
        assertColor(c[2], out.getPixel(29, 15), 0);
        assertColor(c[3], out.getPixel(40, 15), 0);
        // In the bottom copy, shifted 4 px left, dark ends at x 19, with c4 there, then c2, then
        // c1 further right.
        assertColor(c[4], out.getPixel(18, 45), 0);
        assertColor(c[2], out.getPixel(21, 45), 0);
        assertColor(c[1], out.getPixel(40, 45), 0);
    }

    @Test
    public void mondriaanMosaicFillsRectanglesWithAveragesBetweenBlackLines() {
        Bitmap src = stripes(40, Color.RED, Color.BLUE);
        BaseEffect effect = create(EffectType.MondriaanMosaic, src);
        int black = 0;
        Set<Integer> fills = new HashSet<>();
        for (int p : pixels(effect.applyEffect(src))) {
            if (p == Color.BLACK) {
                black++;
            } else {
                // An average of red and blue pixels only.
                assertEquals(0, Color.green(p));
                // A mean of pure red and pure blue keeps green at 0 and red plus blue at 255, give
                // or take rounding.
                assertEquals(255, Color.red(p) + Color.blue(p), 1);
                fills.add(p);
            }
        }
        assertTrue(black > 0);
        // The distinct fills must number at least two and at most the first ranged setting.
        assertTrue(fills.size() >= 2 && fills.size() <= effect.rangedParams[0].getValue());
    }

    @Test
    public void pixelateGivesOneAverageColourPerBlockAndFeedsItsUsers() {
        Bitmap src = gradient();
        BaseEffect pixelate = create(EffectType.Pixelate, src);
        // Blocks of 10 px split the 40 x 30 gradient into 4 columns by 3 rows, hence 12 distinct
        // colours.
        pixelate.rangedParams[0].setValue(10);
        Bitmap out = pixelate.applyEffect(src);
        assertEquals(12, new HashSet<>(Arrays.asList(Arrays.stream(pixels(out)).boxed().toArray(Integer[]::new))).size());
        // Pixel (3, 7) lies in the top-left block, where mean x 4.5 gives red 27 and mean y 4.5
        // gives green 36.
        assertColor(Color.rgb(27, 36, 100), out.getPixel(3, 7), 0);
        // Pixel (35, 21) lies in the block of x 30-39 and y 20-29, where mean x 34.5 gives red 207
        // and mean y 24.5 gives green 196.
        assertColor(Color.rgb(6 * 35 - 3, 8 * 25 - 4, 100), out.getPixel(35, 21), 0);
        // The grid is indexed [column][row], 4 by 3, and holds the same block colours the image
        // shows.
        int[][] grid = ((PixelateEffect) pixelate).toPixelGrid(src);
        assertEquals(4, grid.length);
        assertEquals(3, grid[0].length);
        assertEquals(out.getPixel(35, 21), grid[3][2]);

        // The effects built on it give an image that follows the input.
        Bitmap other = stripes(40, Color.RED, Color.BLUE);
        // Each effect built on pixelation must return an image, and different inputs must give
        // different pixels.
        for (EffectType type : new EffectType[]{EffectType.Extrude, EffectType.StainedGlass, EffectType.Minecraft}) {
            BaseEffect a = create(type, src);
            BaseEffect b = create(type, other);
            if (type == EffectType.Minecraft) {
                // Minecraft's first ranged setting is 5 in both runs, so only the input differs
                // between them.
                a.rangedParams[0].setValue(5);
                b.rangedParams[0].setValue(5);
            }
            Bitmap outA = a.applyEffect(src);
            Bitmap outB = b.applyEffect(other);
            assertNotNull(type.name(), outA);
            assertFalse(type.name(), Arrays.equals(pixels(outA), pixels(outB)));
        }
    }

    @Test
    public void wovenPhotoShadesStripsBetweenCrossingsOverBackground() {
        int color = Color.rgb(200, 160, 120);
        Bitmap src = stripes(40, color);
        BaseEffect effect = create(EffectType.WovenPhoto, src);
        effect.rangedParams[0].setValue(3);
        Bitmap out = effect.applyEffect(src);
        // Strips 10 px apart with a 2 px gap: background where neither strip runs.
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        assertEquals(Color.BLACK, out.getPixel(19, 20));
        // Full colour where a strip is on top at a crossing, darker where it dips between them.
        assertColor(color, out.getPixel(5, 5), 3);
        assertColor(color, out.getPixel(15, 25), 3);
        // Source red is 200, so a value under 150 means the strip at (0, 5) is shaded.
        assertTrue(Color.red(out.getPixel(0, 5)) < 150);
        // Source green is 160, so a value under 120 marks shading at (15, 10).
        assertTrue(Color.green(out.getPixel(15, 10)) < 120);
    }

    @Test
    public void shatterDrawsMovedShardsOverTheBackground() {
        // Both colours differ from black, so exact matches can only be photo pixels and black can
        // only be background.
        for (int color : new int[]{Color.RED, Color.rgb(40, 200, 90)}) {
            Bitmap src = stripes(40, color);
            BaseEffect effect = create(EffectType.Shatter, src);
            // Seed 5 fixes the shard layout so the counts are repeatable.
            effect.random = new Random(5);
            effect.rangedParams[0].setValue(2);
            effect.rangedParams[1].setValue(100);
            int photo = 0;
            int background = 0;
            for (int p : pixels(effect.applyEffect(src))) {
                photo += p == color ? 1 : 0;
                background += p == Color.BLACK ? 1 : 0;
            }
            // Over 300 pixels keep the exact source colour and over 50 show black background
            // between the shards.
            assertTrue(photo > 300);
            assertTrue(background > 50);
        }
    }
}

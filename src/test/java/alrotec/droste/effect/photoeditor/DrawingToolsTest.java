package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.ShapeGeometry;
import alrotec.droste.effect.photoeditor.Utils.ShapeType;
import alrotec.droste.effect.photoeditor.Utils.SpeechBubble;

@RunWith(RobolectricTestRunner.class)
public class DrawingToolsTest {
    /**
     * Neither half is grey, so ColorAccent's greying can be told apart from kept colour.
     */
    private static final int W = 80, H = 60, LEFT = Color.rgb(230, 200, 30), RIGHT = Color.rgb(40, 160, 220);

    private static Bitmap image() {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        b.eraseColor(RIGHT);
        for (int y = 0; y < H; y++) {
            // The left half is x < 40 and the right half is x ≥ 40.
            for (int x = 0; x < W / 2; x++) {
                b.setPixel(x, y, LEFT);
            }
        }
        return b;
    }

    private static BaseEffect create(EffectType type, Bitmap bitmap) {
        return BaseEffect.createEffect(RuntimeEnvironment.getApplication(), type, 0, bitmap);
    }

    /** Pixels that differ from the input, and those of them outside the box (x0, y0)-(x1, y1). */
    private static int[] changes(Bitmap in, Bitmap out, float x0, float y0, float x1, float y1) {
        int[] n = new int[2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                if (in.getPixel(x, y) != out.getPixel(x, y)) {
                    n[0]++;
                    // The box edges are inclusive. Only changed pixels outside the box count in
                    // n[1].
                    n[1] += x < x0 || x > x1 || y < y0 || y > y1 ? 1 : 0;
                }
            }
        }
        return n;
    }

    private static boolean gray(int c) {
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    /** Pixels with every channel within tolerance of color's. */
    private static int count(Bitmap out, int color, int tolerance) {
        int n = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int c = out.getPixel(x, y);
                // Alpha is not compared.
                n += Math.abs(Color.red(c) - Color.red(color)) <= tolerance && Math.abs(Color.green(c) - Color.green(color)) <= tolerance && Math.abs(Color.blue(c) - Color.blue(color)) <= tolerance ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void toolsShapesAndTextDrawOverTheImage() {
        Bitmap in = image();
        // Tools: the overlay is painted green on a block across both halves of the image. The tools
        // draw it over the image, the eraser clears the image there, and ColorAccent keeps the
        // colour there and turns the rest gray.
        Bitmap overlay = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // The block covers x 20..59 and y 10..29, crossing the halves' boundary at x = 40.
        for (int y = 10; y < 30; y++) {
            for (int x = 20; x < 60; x++) {
                overlay.setPixel(x, y, Color.GREEN);
            }
        }
        for (EffectType type : new EffectType[]{EffectType.Brush, EffectType.Effectbrush, EffectType.Line, EffectType.Pencil, EffectType.Polygon, EffectType.Polyline, EffectType.Eraser, EffectType.ColorAccent}) {
            // The overlay is the effect's own bitmap, and the photo is what it is applied to.
            Bitmap out = create(type, overlay).applyEffect(in);
            // (25, 20) is inside the block. (25, 40) is below it in the left half. (70, 5) is
            // above it in the right half.
            int painted = out.getPixel(25, 20), other = out.getPixel(25, 40), other2 = out.getPixel(70, 5);
            if (type == EffectType.Eraser) {
                assertEquals(0, Color.alpha(painted));
            } else if (type == EffectType.ColorAccent) {
                assertEquals(LEFT, painted);
                assertEquals(RIGHT, out.getPixel(55, 20));
                // The two greys must differ, so the halves stay distinguishable after greying.
                assertTrue(gray(other) && gray(other2) && other != other2);
                // This skips the checks below, which expect the outside pixels unchanged.
                continue;
            } else {
                assertEquals(type.name(), Color.GREEN, painted);
            }
            assertEquals(LEFT, other);
            assertEquals(RIGHT, other2);
        }
        // With its effect on and "Transparent" chosen, a brush keeps only what it painted.
        BaseEffect cut = create(EffectType.Effectbrush, overlay);
        cut.boolParams[3].checked = true;
        // This index is one past the last entry of effectTypes.
        cut.listParams[1].setIndex(cut.effectTypes.length);
        Bitmap out = cut.applyEffect(in);
        assertEquals(LEFT, out.getPixel(25, 20));
        assertEquals(0, Color.alpha(out.getPixel(25, 40)));

        // Shapes: centred, in colour 0 with a 2 px outline (and 3D sides) in colour 1 (black). The
        // plain ones stay inside their box, shadow, 3D and glow spill out of it, outline-only
        // leaves the middle.
        List<EffectType> spill = Arrays.asList(EffectType.ShapeShadow, EffectType.ShapeD3Effect, EffectType.ShapeGlowEffect, EffectType.ClipArtShadow, EffectType.ClipArtD3Effect, EffectType.ClipArtGlowEffect);
        for (EffectType type : new EffectType[]{EffectType.Shape, EffectType.Shape1, EffectType.ShapeShadow, EffectType.ShapeOutline, EffectType.ShapeOutlineTool, EffectType.ShapeD3Effect, EffectType.ShapeGlowEffect,
                EffectType.ClipArt1, EffectType.ClipArtOutline, EffectType.ClipArtShadow, EffectType.ClipArtOutlineTool, EffectType.ClipArtD3Effect, EffectType.ClipArtGlowEffect}) {
            BaseEffect shape = create(type, in);
            shape.extraIntParams[0].setColor(Color.GREEN);
            // Only types whose default rangedParams[1] is above 0 get the 2 px outline.
            // Outline-only types are recognised by their name.
            boolean outline = shape.rangedParams[1].getValue() > 0, outlineOnly = type.name().endsWith("OutlineTool");
            shape.rangedParams[1].setValue(outline ? 2 : 0);
            out = shape.applyEffect(in);
            // The box: the shape's size, with room for anti-aliasing and a stroke's corners.
            float w = shape.rangedParams[0].getValue() / 2.0f + (outline ? 4 : 2), h = shape.rangedParams[12].getValue() / 2.0f + (outline ? 4 : 2);
            int[] n = changes(in, out, W / 2 - w, H / 2 - h, W / 2 + w, H / 2 + h);
            // The probe sits 2 px below the centre. Filled shapes show green there, and
            // outline-only types leave the input.
            assertEquals(type.name(), outlineOnly ? in.getPixel(W / 2, H / 2 + 2) : Color.GREEN, out.getPixel(W / 2, H / 2 + 2));
            assertTrue(type.name(), count(out, Color.GREEN, 0) > 0 && n[0] > 100);
            // Only the spill types may change any pixel outside the box.
            assertEquals(type.name(), spill.contains(type), n[1] > 0);
            // Black appears exactly when an outline is drawn on a filled shape, or for the 3D
            // types.
            assertEquals(type.name(), outline && !outlineOnly || type.name().contains("D3"), count(out, Color.BLACK, 0) > 0);
        }
        // The speech bubble: a white body with the text in it, and a tail below it unless its
        // style is "No tail".
        for (int style : new int[]{0, 5}) {
            BaseEffect bubble = create(EffectType.SpeechBubble, in);
            bubble.listParams[0].setIndex(style);
            out = bubble.applyEffect(in);
            // The box stops 1 px below the bubble body. Changes under it come from the tail.
            int[] n = changes(in, out, 0, 0, W, H / 2 + bubble.rangedParams[12].getValue() / 2 + 1);
            // The wide black tolerance admits anti-aliased text pixels.
            assertTrue(count(out, Color.WHITE, 0) > 300 && count(out, Color.BLACK, 100) > 0);
            assertEquals(style == 0, n[1] > 20);
        }
        // Text: "Text" in colour 0 (black) away from the edges; outline and 3D add colour 1
        // (white), shadow and glow spread it over twice the pixels, outline-only has less black.
        int plain = 0, plainChanges = 0;
        for (EffectType type : new EffectType[]{EffectType.Text, EffectType.TextStyle, EffectType.TextArt, EffectType.TextShadow, EffectType.TextOutline, EffectType.TextD3Effect, EffectType.TextGlowEffect, EffectType.TextOutlineTool}) {
            BaseEffect text = create(type, in);
            text.rangedParams[0].setValue(24);
            out = text.applyEffect(in);
            // The 4 px margin checks that the text keeps away from the edges.
            int[] n = changes(in, out, 4, 4, W - 4, H - 4);
            int black = count(out, Color.BLACK, 0), white = count(out, Color.WHITE, 0);
            assertTrue(type.name(), n[0] > 0 && n[1] == 0 && black > 0);
            if (type == EffectType.Text) {
                plain = black;
                plainChanges = n[0];
            }
            assertEquals(type.name(), type == EffectType.TextOutline || type == EffectType.TextD3Effect, white > 0);
            assertEquals(type.name(), type == EffectType.TextOutlineTool, black < plain / 2 && white == 0);
            // Shadow and glow must change more than twice as many pixels as plain text.
            assertEquals(type.name(), type == EffectType.TextShadow || type == EffectType.TextGlowEffect, n[0] > plainChanges * 2);
        }
    }

    @Test
    public void shapePathsFitTheirBox() {
        // An alternating star has an outline in its box.
        RectF b = new RectF();
        // The box spans x 10..50. A width over 30 shows the star nearly fills it.
        ShapeGeometry.createPath(ShapeType.Star8_Alternating, 10, 20, 40, 40, false, false).computeBounds(b, true);
        assertTrue(b.left >= 10 && b.right <= 50 && b.width() > 30);
        // A 20x10 path away from the origin, plain or mirrored, fills a 100x100 box at (10, 20)
        // as 100x50, centred.
        Path p = new Path();
        p.addRect(50, 50, 70, 60, Path.Direction.CW);
        for (boolean flip : new boolean[]{false, true}) {
            ShapeGeometry.transformPath(p, 10, 20, 100, 100, 0, flip, flip, false).computeBounds(b, true);
            // Scaling 20x10 to fit 100x100 gives 100x50, centred at y 20 + 25 = 45 down to 95.
            // Mirroring a centred rectangle leaves the bounds unchanged.
            assertEquals(new RectF(10, 45, 110, 95), b);
        }
    }

    @Test
    public void speechBubbleStateKeepsTextAndTail() {
        SpeechBubble bubble = (SpeechBubble) create(EffectType.SpeechBubble, image());
        SpeechBubble copy = (SpeechBubble) create(EffectType.SpeechBubble, image());
        bubble.textEffect.textParams[0].setText("Hi");
        // The state goes to a separate instance, so the text can only come from the serialized
        // form.
        copy.restoreState(bubble.getSerializedState());
        assertEquals("Hi", copy.textEffect.textParams[0].getText());
        // Placed at scale 3, the tail tip is stored as 17.5 / 3.
        bubble.placeTailPoints(40, 30, 0, 0, 3);
        copy.restoreState(bubble.getSerializedState());
        assertEquals(17.5f / 3, copy.storedTailTip.x, 0.001f);
    }
}

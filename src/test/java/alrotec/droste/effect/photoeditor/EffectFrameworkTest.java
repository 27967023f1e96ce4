/*
 * Checks the shared machinery of effects built by BaseEffect.createEffect: turning settings into a
 * string and back, randomizing, applying with an opacity blend, clamped channel adjustment, names,
 * and which types give no effect. Each effect is built with a null context from a small 8x6 image,
 * and most tests change its public parameter arrays directly before applying or serializing. An
 * anonymous subclass shows how a one-element result from processPixels makes applyEffect blend the
 * rewritten pixels over a copy.
 */
package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;
import alrotec.droste.effect.photoeditor.Utils.ColorParam;
import alrotec.droste.effect.photoeditor.Utils.EffectParam;

@RunWith(RobolectricTestRunner.class)
public class EffectFrameworkTest {
    private static Bitmap image() {
        // An opaque orange 8x6 image with one half-translucent pixel at (1, 1), alpha 128, used to
        // check that alpha is carried through.
        Bitmap b = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 100, 50));
        b.setPixel(1, 1, Color.argb(128, 10, 20, 30));
        return b;
    }

    private static BaseEffect create(EffectType type) {
        // No context is given, so only effects that can be built without one are used here.
        return BaseEffect.createEffect(null, type, 0, image());
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void settingsSurviveSerializeAndParse() {
        BaseEffect effect = create(EffectType.CocaCola2);
        effect.seed = 42;
        effect.rangedParams[0].setValue(77);
        effect.rangedParams[1].setValue(9);
        effect.extraIntParams[1].setColor(0xff123456);
        effect.intParams[2].setColor(0xff654321);
        String settings = effect.serialize();

        BaseEffect copy = create(EffectType.CocaCola2);
        // parse returns the number of comma-separated fields it consumed, which must equal all
        // fields written by serialize.
        int fields = copy.parse(settings);
        assertEquals(settings.split(",").length, fields);
        assertEquals(42, copy.seed);
        assertEquals(77, copy.rangedParams[0].getValue());
        assertEquals(9, copy.rangedParams[1].getValue());
        assertEquals(0xff123456, copy.extraIntParams[1].getColor());
        assertEquals(0xff654321, copy.intParams[2].getColor());
        // Serializing the parsed copy gives the same string back, so no setting is lost or
        // reordered.
        assertEquals(settings, copy.serialize());
    }

    @Test
    public void randomizeAllLeavesHeldAndLockedParametersAlone() {
        BaseEffect effect = create(EffectType.AddNoise);
        effect.random = new Random(3);
        // The last constructor argument marks this parameter as held, so randomizeAll must keep
        // its value 7.
        effect.rangedParams[1] = new EffectParam("Held", "", 7, 0, 100, true);
        effect.intParams = new ColorParam[]{new ColorParam(0xff010203)};
        // While the effect is locked, randomizeAll leaves the colour parameters unchanged; after
        // unlocking, the colour does change.
        effect.locked = true;
        boolean amountMoved = false;
        for (int i = 0; i < 5; i++) {
            effect.randomizeAll(false);
            // 20 is the amount's starting value, so at least one of five runs must move it.
            amountMoved |= effect.rangedParams[0].getValue() != 20;
            assertEquals(7, effect.rangedParams[1].getValue());
            assertEquals(0xff010203, effect.intParams[0].getColor());
        }
        assertTrue(amountMoved);
        effect.locked = false;
        effect.randomizeAll(false);
        assertNotEquals(0xff010203, effect.intParams[0].getColor());
    }

    @Test
    public void applyEffectPassesThroughOrBlendsByOpacity() {
        Bitmap src = image();
        int[] before = pixels(src);
        // Opacity 0 leaves every pixel as it was: the result is a new bitmap with the same pixels.
        Bitmap same = create(EffectType.Opacity).applyEffect(src);
        assertNotSame(src, same);
        assertArrayEquals(before, pixels(same));
        // A null input gives a null result rather than an error.
        assertNull(create(EffectType.Opacity).applyEffect(null));

        // A one-element result draws the rewritten pixels over a copy at that opacity.
        BaseEffect whiteAt40 = new BaseEffect() {
            @Override
            public int[] processPixels(int[] p, int width, int height) {
                java.util.Arrays.fill(p, Color.WHITE);
                // Returning {40} asks for the white pixels to be blended over the source at 40 %
                // opacity.
                return new int[]{40};
            }
        };
        Bitmap blended = whiteAt40.applyEffect(src);
        assertArrayEquals(before, pixels(src));
        int c = blended.getPixel(0, 0);
        // Red goes 40 % of the way from 200 to white: 200 + 55 * 40 / 100 = 222; blue likewise 50
        // + 205 * 0.4 = 132.
        assertEquals(200 + (255 - 200) * 40 / 100, Color.red(c), 2);
        assertEquals(50 + (255 - 50) * 40 / 100, Color.blue(c), 2);
    }

    @Test
    public void adjustChannelStaysWithinTheByteRange() {
        BaseEffect effect = create(EffectType.Opacity);
        assertEquals(100, effect.adjustChannel(100, 0));
        assertEquals(255, effect.adjustChannel(100, 100));
        assertEquals(0, effect.adjustChannel(100, -100));
        // A positive amount moves the channel toward 255 by that percent: 100 + 155 * 50 / 100 =
        // 177.5, truncated to 177; a negative one scales toward 0, 100 * 0.5 = 50.
        assertEquals(177, effect.adjustChannel(100, 50));
        assertEquals(50, effect.adjustChannel(100, -50));
        assertEquals(255, effect.adjustChannel(255, 100));
        assertEquals(0, effect.adjustChannel(0, -100));
        // Amounts beyond ±100 clamp to the byte range instead of overflowing.
        assertEquals(255, effect.adjustChannel(100, 200));
        assertEquals(0, effect.adjustChannel(100, -200));
    }

    @Test
    public void labelsAndFactoryCasesFollowTheEnumOrder() {
        assertEquals("Add / Remove Noise", BaseEffect.getMenuName(EffectType.AddRemoveNoise));
        assertEquals("Brightness", BaseEffect.getMenuName(EffectType.Brightness));
        assertEquals("Circle", BaseEffect.getDisplayName(EffectType.Circle));
        assertEquals("Glow Effect", BaseEffect.getDisplayName(EffectType.ClipArtGlowEffect));
        assertEquals("Checkerboard", BaseEffect.getDisplayName(EffectType.Checkerboard));
        // A layer group type has no effect class, so the factory returns null.
        assertNull(create(EffectType.LayerNewGroup));
        // Rotating the 8x6 image by 90 degrees makes it 6 wide.
        assertEquals(6, create(EffectType.Rotate90).applyEffect(image()).getWidth());
    }

    @Test
    public void smoothingCopiesTheSourcesTranslucency() {
        Bitmap src = image();
        src.setPixel(3, 2, Color.argb(100, 200, 100, 50));
        BaseEffect dots = create(EffectType.Dots);
        // With smoothing on, each output pixel takes the source pixel's alpha: 100 at (3, 2), 128
        // at (1, 1) and 255 elsewhere.
        dots.boolParams[1].checked = true;
        Bitmap out = dots.applyEffect(src);
        assertEquals(100, Color.alpha(out.getPixel(3, 2)));
        assertEquals(128, Color.alpha(out.getPixel(1, 1)));
        assertEquals(255, Color.alpha(out.getPixel(0, 0)));
    }

    @Test
    public void createEffectGivesNullForNoneAndUnknownTypes() {
        assertNull(create(EffectType.None));
        assertNull(create(EffectType.View));
        assertNotNull(create(EffectType.Grayscale));
    }
}

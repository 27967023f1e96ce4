package alrotec.droste.effect.photoeditor.Utils;

/**
 * Adjusts the cyan, magenta, yellow and key (black) components of each pixel by a percentage,
 * the way adjustChannel moves a channel towards full or none. All at 0 leaves the image as it is.
 */
public class CmykEffect extends BaseEffect {
    public CmykEffect() {
        this.effectType = EffectType.CyanMagentaYellowKey;
        this.rangedParams[0] = new EffectParam("Cyan", "%", 0, -100, 100);
        this.rangedParams[1] = new EffectParam("Magenta", "%", 0, -100, 100);
        this.rangedParams[2] = new EffectParam("Yellow", "%", 0, -100, 100);
        this.rangedParams[3] = new EffectParam("Key", "%", 0, -100, 100);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int cyan = this.rangedParams[0].getValue();
        int magenta = this.rangedParams[1].getValue();
        int yellow = this.rangedParams[2].getValue();
        int key = this.rangedParams[3].getValue();
        // When all four are 0 this returns null and leaves the pixels untouched.
        if (cyan == 0 && magenta == 0 && yellow == 0 && key == 0) {
            return null;
        }
        for (int i = 0; i < pixels.length; i++) {
            int v = pixels[i];
            int r = (v >> 16) & 255;
            int g = (v >> 8) & 255;
            int b = v & 255;
            // All components are 0..255. Black is pure key, with no cyan, magenta or yellow.
            int k = 255 - Math.max(r, Math.max(g, b));
            int rest = 255 - k;
            // rest is 0 only for pure black, and the guard avoids dividing by zero. Example: r
            // 200, g 100, b 50 gives k 55, rest 200, c 0, m 127, y 191.
            int c = rest == 0 ? 0 : adjustChannel((rest - r) * 255 / rest, cyan);
            int m = rest == 0 ? 0 : adjustChannel((rest - g) * 255 / rest, magenta);
            int y = rest == 0 ? 0 : adjustChannel((rest - b) * 255 / rest, yellow);
            // rest is reused for the share left over once the adjusted key is taken away.
            rest = 255 - adjustChannel(k, key);
            // Each channel is (255 - ink) scaled by that rest. Alpha is kept as it was.
            pixels[i] = (v & 0xff000000) | (((255 - c) * rest / 255) << 16) | (((255 - m) * rest / 255) << 8) | ((255 - y) * rest / 255);
        }
        return pixels;
    }
}

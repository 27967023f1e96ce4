package alrotec.droste.effect.photoeditor.Utils;

/**
 * Sends each pixel through cycling rainbow curves: its luminance, repeated Cycles times over the
 * 0..255 range, plus its hue give a phase in degrees, and red, green and blue are sine waves of
 * that phase a third of a turn apart. Alpha is kept.
 */
public class PsychedelicEffect extends BaseEffect {
    public PsychedelicEffect() {
        this.effectType = EffectType.Psychedelic;
        this.rangedParams[0] = new EffectParam("Cycles", 3, 1, 10);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int cycles = this.rangedParams[0].getValue();
        int[] wave = new int[360];
        for (int d = 0; d < 360; d++) {
            // The wave spans 0 to 255: sine -1 gives 0 and +1 gives 255.
            wave[d] = (int) (127.5 + 127.5 * Math.sin(Math.toRadians(d)));
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            int max = MathHelper.maxOfThree(r, g, b);
            int delta = max - Math.min(r, Math.min(g, b));
            // Grey pixels, where delta is 0, get hue 0.
            int hue = 0;
            if (delta > 0) {
                // This is integer hexcone hue in degrees. Red-dominant pixels can give -60 to 60,
                // which the wrap below corrects.
                hue = max == r ? 60 * (g - b) / delta : max == g ? 120 + 60 * (b - r) / delta : 240 + 60 * (r - g) / delta;
            }
            // Luminance spreads over Cycles turns: luminance 128 with 3 cycles gives 540 before
            // the hue is added. The double modulo keeps a negative total within 0 to 359.
            int phase = ((GrayscaleEffect.luminance(p) * cycles * 360 / 256 + hue) % 360 + 360) % 360;
            pixels[i] = (p & 0xFF000000) | (wave[phase] << 16) | (wave[(phase + 120) % 360] << 8) | wave[(phase + 240) % 360];
        }
        return pixels;
    }
}

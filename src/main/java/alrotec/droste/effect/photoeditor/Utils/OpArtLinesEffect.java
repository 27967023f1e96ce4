package alrotec.droste.effect.photoeditor.Utils;

/**
 * Redraws the image as Count horizontal lines in Color1 whose thickness follows the darkness
 * beneath them: a black area fills its band, a white one leaves only a gap. Between the lines is
 * Color2 with Draw background on, transparent otherwise.
 */
public class OpArtLinesEffect extends BaseEffect {
    public OpArtLinesEffect() {
        this.rangedParams[0] = new EffectParam("Count", 20, 1, 200);
        this.boolParams[0] = new BoolOption("Draw background", true);
        this.extraIntParams[0] = new ColorParam("Color1", 0xff000000);
        this.extraIntParams[1] = new ColorParam("Color2", 0xffffffff);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // Each band is at least 2 pixels tall. For example, height 400 with Count 20 gives
        // 20-pixel bands, while a Count above half the height still yields 2-pixel bands.
        float period = Math.max(2.0f, (float) height / this.rangedParams[0].getValue());
        int line = this.extraIntParams[0].getColor();
        // With Draw background off the gap is 0, which is fully transparent.
        int gap = this.boolParams[0].checked ? this.extraIntParams[1].getColor() : 0;
        for (int y = 0; y < height; y++) {
            // 0 on the middle of a line's band, 255 on its edges.
            float phase = (y + 0.5f) % period / period;
            int distance = (int) (Math.abs(phase - 0.5f) * 510.0f);
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                // A pixel takes the line colour when it lies nearer its band's middle than 255
                // minus its luminance. Luminance 0 fills the band, 255 leaves only gap, and 128
                // paints about half the band.
                int v = pixels[i];
                // Transparent source pixels stay transparent.
                pixels[i] = (v >>> 24) == 0 ? 0 : distance < 255 - GrayscaleEffect.luminance(v) ? line : gap;
            }
        }
        return pixels;
    }
}

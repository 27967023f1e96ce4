package alrotec.droste.effect.photoeditor.Utils;

/**
 * Colours the image with Color by brightness: black stays black and white becomes the colour.
 * Keep colors multiplies the pixel's own colour with it instead of its grey. Draw background
 * lays the result over the colour, so transparent areas take the colour; otherwise alpha is kept.
 */
public class LuminanceTintEffect extends BaseEffect {
    public LuminanceTintEffect() {
        this.boolParams[0] = new BoolOption("Draw background", true);
        this.boolParams[1] = new BoolOption("Keep colors", false);
        this.extraIntParams[0] = new ColorParam("Color", 0xff000000);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int red = this.extraIntParams[0].getRed();
        int green = this.extraIntParams[0].getGreen();
        int blue = this.extraIntParams[0].getBlue();
        boolean background = this.boolParams[0].checked;
        boolean keepColors = this.boolParams[1].checked;
        for (int i = 0; i < pixels.length; i++) {
            int v = pixels[i];
            int gray = GrayscaleEffect.luminance(v);
            // Each channel scales by the colour's share: grey 128 under red 200 gives 128 * 200 /
            // 255 = 100.
            int r = (keepColors ? (v >> 16) & 255 : gray) * red / 255;
            int g = (keepColors ? (v >> 8) & 255 : gray) * green / 255;
            int b = (keepColors ? v & 255 : gray) * blue / 255;
            int alpha = v >>> 24;
            if (background) {
                // Over the colour: at alpha 0 the pixel is the colour itself.
                r = (r * alpha + red * (255 - alpha)) / 255;
                g = (g * alpha + green * (255 - alpha)) / 255;
                b = (b * alpha + blue * (255 - alpha)) / 255;
                // The blend already accounts for transparency, so the result is fully opaque.
                alpha = 255;
            }
            // Every channel stays within 0..255, as each product is divided by 255, so no clamping
            // is needed.
            pixels[i] = (alpha << 24) | (r << 16) | (g << 8) | b;
        }
        return pixels;
    }
}

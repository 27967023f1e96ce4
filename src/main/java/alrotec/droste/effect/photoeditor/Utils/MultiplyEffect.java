package alrotec.droste.effect.photoeditor.Utils;

/**
 * A multiply blend of the colour over the image at the chosen opacity: white takes the colour,
 * black stays black.
 */
public class MultiplyEffect extends BaseEffect {
    public MultiplyEffect() {
        this.effectType = EffectType.Multiply;
        this.rangedParams[0] = new EffectParam("Opacity", "%", 100, 0, 100);
        this.extraIntParams[0] = new ColorParam("Color", 255, 192, 128);
    }

    /**
     * Multiplies the pixels in place and returns the opacity, so applyEffect draws them over the
     * image at that opacity.
     */
    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int red = this.extraIntParams[0].getRed();
        int green = this.extraIntParams[0].getGreen();
        int blue = this.extraIntParams[0].getBlue();
        for (int i = 0; i < pixels.length; i++) {
            int v = pixels[i];
            // Each channel becomes channel × colour / 255, rounded down, so 255 in the colour
            // keeps a channel and 0 clears it. For example, 200 with green 128 gives 100. Alpha is
            // copied through unchanged.
            pixels[i] = (v & 0xff000000) | ((((v >> 16) & 255) * red / 255) << 16) | ((((v >> 8) & 255) * green / 255) << 8) | ((v & 255) * blue / 255);
        }
        return new int[]{this.rangedParams[0].getValue()};
    }
}

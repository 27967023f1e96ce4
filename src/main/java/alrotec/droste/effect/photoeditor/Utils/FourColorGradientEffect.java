package alrotec.droste.effect.photoeditor.Utils;

/**
 * Fills the image with a bilinear gradient between the four corner colours in extraIntParams[1..4]
 * (top left, top right, bottom left, bottom right). processPixels writes into the given array, so
 * callers may use it as a generator on an empty array.
 */
public class FourColorGradientEffect extends BaseEffect {
    public FourColorGradientEffect() {
        this.effectType = EffectType.FourColorGradient;
        this.extraIntParams[1] = new ColorParam("Top left", 0xffff0000);
        this.extraIntParams[2] = new ColorParam("Top right", 0xffffff00);
        this.extraIntParams[3] = new ColorParam("Bottom left", 0xff0000ff);
        this.extraIntParams[4] = new ColorParam("Bottom right", 0xff00ff00);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int[] corners = {this.extraIntParams[1].getColor(), this.extraIntParams[2].getColor(),
                this.extraIntParams[3].getColor(), this.extraIntParams[4].getColor()};
        // Kept at least 1, so a width or height of 1 never divides by zero. That single column or
        // row takes the left or top colours.
        int spanX = Math.max(1, width - 1);
        int spanY = Math.max(1, height - 1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = 0;
                // All four channels, alpha included, are interpolated in the same way.
                for (int shift = 0; shift < 32; shift += 8) {
                    int top = ((corners[0] >>> shift) & 0xFF) * (spanX - x) + ((corners[1] >>> shift) & 0xFF) * x;
                    int bottom = ((corners[2] >>> shift) & 0xFF) * (spanX - x) + ((corners[3] >>> shift) & 0xFF) * x;
                    // The long keeps the product in range. For example, in a 4000x3000 image,
                    // 255*3999*2999 is about 3.06e9, past the int limit.
                    color |= (int) (((long) top * (spanY - y) + (long) bottom * y) / ((long) spanX * spanY)) << shift;
                }
                pixels[y * width + x] = color;
            }
        }
        return pixels;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Replaces each pixel by a sepia tone of its luminance: red is raised by 2 x Depth, green by
 * Depth and blue lowered by Depth, so a mid grey of 128 with depth 20 becomes (168, 148, 108).
 * Alpha is kept.
 */
public class SepiaEffect extends BaseEffect {
    public SepiaEffect() {
        this.effectType = EffectType.Sepia;
        this.rangedParams[0] = new EffectParam("Depth", 20, 0, 60);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int depth = this.rangedParams[0].getValue();
        // Works on the given array in place and returns that same array.
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int lum = GrayscaleEffect.luminance(p);
            // Each channel is clamped to 0..255. White with depth 20 stays at 255 red and 255
            // green, and its blue drops to 235.
            pixels[i] = (p & 0xFF000000) | (MathHelper.clampToByte(lum + depth * 2) << 16)
                    | (MathHelper.clampToByte(lum + depth) << 8) | MathHelper.clampToByte(lum - depth);
        }
        return pixels;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Rotates the hue of each pixel by Hue degrees, keeping its luminance (the colour-matrix hue
 * rotation). With Gradient on, the alpha ramps from 0 at the left column to the pixel's own at the
 * right, as in RgbBalanceFilter.
 */
public class HueRotateFilter extends BaseEffect {
    public HueRotateFilter() {
        this.effectType = EffectType.Hue;
        this.rangedParams[0] = new EffectParam("Hue", 0, -180, 180);
        this.boolParams[0] = new BoolOption("Gradient", false);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        double angle = Math.toRadians(this.rangedParams[0].getValue());
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // At angle 0 this is the identity, and every row sums to 1 for any angle, so greys stay
        // grey.
        float[] m = {
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f};
        boolean gradient = this.boolParams[0].checked;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            int a = p >>> 24;
            if (gradient) {
                // Alpha scales with the column: 101 px wide, alpha 255, column 50 gives 126. The
                // max avoids dividing by 0 on a 1 px wide image.
                a = (i % width) * a / Math.max(1, width - 1);
            }
            // Adding 0.5 rounds; channels are clamped since a rotation can leave 0..255.
            pixels[i] = (a << 24) | (MathHelper.clampToByte(m[0] * r + m[1] * g + m[2] * b + 0.5f) << 16)
                    | (MathHelper.clampToByte(m[3] * r + m[4] * g + m[5] * b + 0.5f) << 8) | MathHelper.clampToByte(m[6] * r + m[7] * g + m[8] * b + 0.5f);
        }
        return pixels;
    }
}

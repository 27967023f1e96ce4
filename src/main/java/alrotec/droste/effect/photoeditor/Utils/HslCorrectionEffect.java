/*
 * Reads the three slider values, converts each pixel from RGB to HSL inline, turns the hue and
 * scales saturation and lightness, then converts back and writes into the same array with its
 * alpha kept. When all three values are zero it returns null instead of the array and leaves the
 * pixels untouched.
 */
package alrotec.droste.effect.photoeditor.Utils;

/**
 * Hue, saturation and lightness correction: turns each pixel's hue by Hue degrees and moves its
 * saturation and lightness by a percentage towards full or none. All at 0 leaves the image as it is.
 */
public class HslCorrectionEffect extends BaseEffect {
    public HslCorrectionEffect() {
        this.effectType = EffectType.HSLCorrection;
        this.rangedParams[0] = new AngleParameter(0, -180, 180);
        this.rangedParams[1] = new EffectParam("Saturation", "%", 0, -100, 100);
        this.rangedParams[2] = new EffectParam("Lightness", "%", 0, -100, 100);
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        int hueShift = this.rangedParams[0].getValue();
        float saturationShift = this.rangedParams[1].getValue() / 100.0f;
        float lightnessShift = this.rangedParams[2].getValue() / 100.0f;
        if (hueShift == 0 && saturationShift == 0.0f && lightnessShift == 0.0f) {
            return null;
        }
        // The same conversion as ColorConverter.rgbToHsl and hslToColor, inline so that no
        // object is made per pixel.
        for (int i = 0; i < pixels.length; i++) {
            int v = pixels[i];
            float r = ((v >> 16) & 255) / 255.0f;
            float g = ((v >> 8) & 255) / 255.0f;
            float b = (v & 255) / 255.0f;
            float max = Math.max(r, Math.max(g, b));
            float min = Math.min(r, Math.min(g, b));
            float delta = max - min;
            float l = (max + min) / 2.0f;
            // Saturation is delta divided by 1 - |2l - 1|, and the min caps float error at 1; a
            // grey pixel (delta 0) gets saturation 0 and hue 0.
            float s = delta == 0.0f ? 0.0f : Math.min(1.0f, delta / (1.0f - Math.abs(2.0f * l - 1.0f)));
            float h = delta == 0.0f ? 0.0f : max == r ? (g - b) / delta : max == g ? 2.0f + (b - r) / delta : 4.0f + (r - g) / delta;
            // Converts hue to degrees, adds the shift and wraps into 0..360, with the second
            // modulo handling negative sums, then returns to sixths: 350 plus 20 gives 10 degrees,
            // about 0.17.
            h = ((h * 60.0f + hueShift) % 360.0f + 360.0f) % 360.0f / 60.0f;
            // A positive shift moves toward 1 by that fraction of the remaining room and a
            // negative one toward 0 by that fraction of the value, so s stays within 0..1: s 0.4
            // at +50% becomes 0.7.
            s += saturationShift > 0.0f ? (1.0f - s) * saturationShift : s * saturationShift;
            l += lightnessShift > 0.0f ? (1.0f - l) * lightnessShift : l * lightnessShift;
            float chroma = (1.0f - Math.abs(2.0f * l - 1.0f)) * s;
            float x = chroma * (1.0f - Math.abs(h % 2.0f - 1.0f));
            float m = l - chroma / 2.0f;
            // The sector decides which channel gets chroma, which gets x and which gets 0; the min
            // holds it at 5 should h reach 6.
            int sector = Math.min(5, (int) h);
            r = sector == 0 || sector == 5 ? chroma : sector == 1 || sector == 4 ? x : 0.0f;
            g = sector == 1 || sector == 2 ? chroma : sector == 0 || sector == 3 ? x : 0.0f;
            b = sector == 3 || sector == 4 ? chroma : sector == 2 || sector == 5 ? x : 0.0f;
            // Adds m back, scales to 0..255, clamps each channel and keeps the source alpha byte.
            pixels[i] = (v & 0xff000000) | (MathHelper.clampToByte(Math.round((r + m) * 255.0f)) << 16)
                    | (MathHelper.clampToByte(Math.round((g + m) * 255.0f)) << 8) | MathHelper.clampToByte(Math.round((b + m) * 255.0f));
        }
        return pixels;
    }
}

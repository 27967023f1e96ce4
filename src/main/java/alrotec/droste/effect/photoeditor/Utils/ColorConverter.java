/*
 * Both conversions split a colour into 0..255 channels and share hue for the hue angle. The way
 * back divides the hue into six 60-degree sectors and packs the result through pack and toByte. As
 * a check, hue 90 at full saturation gives (128, 255, 0) from HSB with brightness 1 and from HSL
 * with lightness 0.5.
 */
package alrotec.droste.effect.photoeditor.Utils;

/**
 * Converts packed ARGB colours to and from HSB and HSL. Hue is in degrees and wraps (370 is 10,
 * -5 is 355); saturation, brightness and lightness are clamped to 0..1, so no input throws.
 */
public class ColorConverter {

    /**
     * The colour's alpha is dropped.
     */
    public static HsbColor fromColor(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        // Black has max 0, so its saturation is set to 0 rather than divided by zero.
        float saturation = max == 0 ? 0.0f : (max - min) / (float) max;
        return new HsbColor(hue(r, g, b, max, min), max / 255.0f, saturation);
    }

    /**
     * An opaque colour.
     */
    public static int toColor(HsbColor hsb) {
        return toColorWithAlpha(hsb, 255);
    }

    public static int toColorWithAlpha(HsbColor hsb, int alpha) {
        float h = wrapHue(hsb.getHue()) / 60.0f;
        float s = clamp(hsb.getSaturation());
        float v = clamp(hsb.getBrightness());
        // wrapHue keeps h below 6, and taking the minimum with 5 keeps the last sector safe
        // anyway. f is the position within the sector, e.g. hue 90 gives h 1.5, sector 1 and f
        // 0.5.
        int sector = Math.min(5, (int) h);
        float f = h - sector;
        float p = v * (1.0f - s);
        float q = v * (1.0f - s * f);
        float t = v * (1.0f - s * (1.0f - f));
        switch (sector) {
            case 0:
                return pack(alpha, v, t, p);
            case 1:
                return pack(alpha, q, v, p);
            case 2:
                return pack(alpha, p, v, t);
            case 3:
                return pack(alpha, p, q, v);
            case 4:
                return pack(alpha, t, p, v);
            default:
                return pack(alpha, v, p, q);
        }
    }

    /**
     * r, g and b are 0..255.
     */
    public static HslColor rgbToHsl(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        // Lightness is the midpoint of max and min on a 0..1 scale. The divisor is 0 for pure
        // black and pure white, so both get saturation 0.
        float lightness = (max + min) / 510.0f;
        float chroma = (max - min) / 255.0f;
        float divisor = 1.0f - Math.abs(2.0f * lightness - 1.0f);
        float saturation = chroma == 0.0f || divisor <= 0.0f ? 0.0f : clamp(chroma / divisor);
        return new HslColor(hue(r, g, b, max, min), saturation, lightness);
    }

    public static int hslToColor(HslColor hsl, int alpha) {
        float h = wrapHue(hsl.getHue()) / 60.0f;
        float s = clamp(hsl.getSaturation());
        float l = clamp(hsl.getLightness());
        // Chroma is the spread of the channels and x is the middle channel. m lifts all three
        // channels to the lightness.
        float chroma = (1.0f - Math.abs(2.0f * l - 1.0f)) * s;
        float x = chroma * (1.0f - Math.abs(h % 2.0f - 1.0f));
        float m = l - chroma / 2.0f;
        switch (Math.min(5, (int) h)) {
            case 0:
                return pack(alpha, chroma + m, x + m, m);
            case 1:
                return pack(alpha, x + m, chroma + m, m);
            case 2:
                return pack(alpha, m, chroma + m, x + m);
            case 3:
                return pack(alpha, m, x + m, chroma + m);
            case 4:
                return pack(alpha, x + m, m, chroma + m);
            default:
                return pack(alpha, chroma + m, m, x + m);
        }
    }

    /**
     * The hue in degrees, 0 for greys.
     */
    private static float hue(int r, int g, int b, int max, int min) {
        float delta = max - min;
        if (delta == 0.0f) {
            return 0.0f;
        }
        float hue;
        // When channels tie, red is checked first, then green.
        if (max == r) {
            // This can be negative, e.g. (255, 0, 128) gives -30.1 degrees, which wraps to 329.9.
            hue = (g - b) / delta;
        } else if (max == g) {
            hue = 2.0f + (b - r) / delta;
        } else {
            hue = 4.0f + (r - g) / delta;
        }
        return wrapHue(hue * 60.0f);
    }

    private static float wrapHue(float hue) {
        // Java's % keeps the sign of the dividend, so a negative hue is brought back into range by
        // adding 360.
        float wrapped = hue % 360.0f;
        if (wrapped < 0.0f) {
            wrapped += 360.0f;
        }
        // A tiny negative remainder can round up to exactly 360.
        return wrapped >= 360.0f || Float.isNaN(wrapped) ? 0.0f : wrapped;
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : value > 1.0f ? 1.0f : value;
    }

    /**
     * Channels are 0..1.
     */
    private static int pack(int alpha, float r, float g, float b) {
        // Only the low 8 bits of alpha are kept, so 256 packs as 0.
        return ((alpha & 0xFF) << 24) | (toByte(r) << 16) | (toByte(g) << 8) | toByte(b);
    }

    private static int toByte(float channel) {
        // For example, 0.5 becomes 128, because Math.round rounds 127.5 up.
        return MathHelper.clampToByte(Math.round(channel * 255.0f));
    }
}

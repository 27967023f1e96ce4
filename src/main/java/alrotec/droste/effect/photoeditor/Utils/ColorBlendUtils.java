package alrotec.droste.effect.photoeditor.Utils;

/**
 * Colour arithmetic on packed ARGB ints.
 */
public class ColorBlendUtils {

    /**
     * The colour's RGB with the given alpha (0..255) in place of its own.
     */
    public static int withAlpha(int alpha, int color) {
        // The alpha is not masked, which is why it must be 0..255.
        return (alpha << 24) | (color & 0xFFFFFF);
    }
}

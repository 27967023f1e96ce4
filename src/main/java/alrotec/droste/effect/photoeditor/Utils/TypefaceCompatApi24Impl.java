package alrotec.droste.effect.photoeditor.Utils;

/**
 * The implementation TypefaceCompat picks from API 24; it builds typefaces as the base one does.
 */
public class TypefaceCompatApi24Impl extends TypefaceCompatBaseImpl {
    /**
     * It needs nothing beyond the base implementation, so it can always be used.
     */
    public static boolean isUsable() {
        // No runtime probe is made, so the answer is the same on every device.
        return true;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * The implementation TypefaceCompat picks from API 21; it builds typefaces as the base one does.
 */
public class TypefaceCompatApi21Impl extends TypefaceCompatBaseImpl {
}

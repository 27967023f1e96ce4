package alrotec.droste.effect.photoeditor.Utils;

/**
 * The implementation TypefaceCompat picks from API 28; it builds typefaces as the base one does.
 */
public class TypefaceCompatApi28Impl extends TypefaceCompatBaseImpl {
}

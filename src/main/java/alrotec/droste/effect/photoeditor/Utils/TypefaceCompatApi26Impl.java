package alrotec.droste.effect.photoeditor.Utils;

/**
 * The implementation TypefaceCompat picks from API 26; it builds typefaces as the base one does.
 */
public class TypefaceCompatApi26Impl extends TypefaceCompatBaseImpl {
}

/*
 * Has no members, and the private constructor blocks any instance.
 */
package alrotec.droste.effect.photoeditor.Utils;

public final class PlaceholderUtils {
    private PlaceholderUtils() {
    }
}

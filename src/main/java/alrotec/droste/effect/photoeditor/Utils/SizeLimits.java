/*
 * Holds a single deprecated constant, MAX_SIZE of 512, and cannot be instantiated.
 */
package alrotec.droste.effect.photoeditor.Utils;

@Deprecated
public final class SizeLimits {
    @Deprecated
    public static final int MAX_SIZE = 512;

    private SizeLimits() {
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * "Transparent": the background the effect adds is left transparent.
 */
public class TransparentOption extends BoolOption {
    public TransparentOption(boolean checked) {
        // The label is fixed, and only the initial checked state varies.
        super("Transparent", checked);
    }
}

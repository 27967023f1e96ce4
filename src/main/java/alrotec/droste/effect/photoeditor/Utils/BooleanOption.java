package alrotec.droste.effect.photoeditor.Utils;

/**
 * "Transparent": the background the effect adds is left transparent.
 */
public class BooleanOption extends BoolOption {
    public BooleanOption(boolean checked) {
        super("Transparent", checked);
    }
}

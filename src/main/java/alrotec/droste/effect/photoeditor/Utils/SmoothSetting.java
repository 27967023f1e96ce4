package alrotec.droste.effect.photoeditor.Utils;

/**
 * "Smooth": the result keeps the transparency of the source.
 */
public class SmoothSetting extends BoolOption {
    public SmoothSetting(boolean checked) {
        // The label is shown as given; checked is the starting state.
        super("Smooth", checked);
    }
}

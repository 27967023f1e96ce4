package alrotec.droste.effect.photoeditor.Utils;

/**
 * "Square": the effect works on a square crop of the image.
 */
public class SquareParameter extends BoolOption {
    public SquareParameter(boolean checked) {
        // The label is shown as given; checked is the starting state.
        super("Square", checked);
    }
}

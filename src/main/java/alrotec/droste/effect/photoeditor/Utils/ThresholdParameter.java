package alrotec.droste.effect.photoeditor.Utils;

/**
 * The luminance threshold, 0 to 255, that the threshold effects split the image at.
 */
public class ThresholdParameter extends EffectParam {
    public ThresholdParameter() {
        // Defaults to 128, the middle of the 0 to 255 range.
        super("Threshold", 128, 0, 255);
    }
}

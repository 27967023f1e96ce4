package alrotec.droste.effect.photoeditor.Utils;

/**
 * The band sensitivity of the table effects. The middle setting, 8, leaves their brightness
 * thresholds unshifted.
 */
public class SensitivityParameter extends EffectParam {
    public SensitivityParameter() {
        // The default of 8 sits midway in 0 to 16, leaving eight steps in each direction.
        super("Sensitivity", 8, 0, 16);
    }
}

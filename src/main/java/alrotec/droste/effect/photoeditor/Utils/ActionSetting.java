package alrotec.droste.effect.photoeditor.Utils;

/**
 * The band sensitivity of the table effects. The middle setting, 8, leaves their brightness
 * thresholds unshifted.
 */
public class ActionSetting extends EffectParam {
    public ActionSetting() {
        super("Sensitivity", 8, 0, 16);
    }
}

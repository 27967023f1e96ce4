package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SpinBlurEffect extends BaseEffect {
    public SpinBlurEffect() {
        this.effectType = EffectType.SpinBlur;
    }
}

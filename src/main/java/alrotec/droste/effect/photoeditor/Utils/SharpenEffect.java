package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SharpenEffect extends BaseEffect {
    public SharpenEffect() {
        this.effectType = EffectType.Sharpen;
    }
}

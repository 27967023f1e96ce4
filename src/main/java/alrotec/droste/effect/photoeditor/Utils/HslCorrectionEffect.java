package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class HslCorrectionEffect extends BaseEffect {
    public HslCorrectionEffect() {
        this.effectType = EffectType.HSLCorrection;
    }
}

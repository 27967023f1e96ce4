package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SepiaEffect extends BaseEffect {
    public SepiaEffect() {
        this.effectType = EffectType.Sepia;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class InvertEffect extends BaseEffect {
    public InvertEffect() {
        this.effectType = EffectType.Invert;
    }
}

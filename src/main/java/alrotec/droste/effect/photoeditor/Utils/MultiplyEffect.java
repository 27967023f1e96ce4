package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class MultiplyEffect extends BaseEffect {
    public MultiplyEffect() {
        this.effectType = EffectType.Multiply;
    }
}

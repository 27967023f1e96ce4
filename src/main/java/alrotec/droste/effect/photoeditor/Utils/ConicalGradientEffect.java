package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ConicalGradientEffect extends BaseEffect {
    public ConicalGradientEffect() {
        this.effectType = EffectType.ConicalGradient;
    }
}

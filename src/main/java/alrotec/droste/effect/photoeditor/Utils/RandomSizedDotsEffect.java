package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class RandomSizedDotsEffect extends BaseEffect {
    public RandomSizedDotsEffect() {
        this.effectType = EffectType.RandomSizedDots;
    }
}

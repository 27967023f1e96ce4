package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class FrostedGlassEffect extends BaseEffect {
    public FrostedGlassEffect() {
        this.effectType = EffectType.FrostedGlass;
    }
}

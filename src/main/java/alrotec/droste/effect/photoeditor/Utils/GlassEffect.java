package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class GlassEffect extends BaseEffect {
    public GlassEffect() {
        this.effectType = EffectType.Glass;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class FlipEffect extends BaseEffect {
    public FlipEffect(EffectType effectType) {
        this.effectType = effectType;
    }
}

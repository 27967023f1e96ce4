package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class StripesEffect extends BaseEffect {
    public StripesEffect() {
        this.effectType = EffectType.Stripes;
    }
}

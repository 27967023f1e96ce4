package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ConeEffect extends BaseEffect {
    public ConeEffect() {
        this.effectType = EffectType.Cone;
    }
}

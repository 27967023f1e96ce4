package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SphereEffect extends BaseEffect {
    public SphereEffect() {
        this.effectType = EffectType.Sphere;
    }
}

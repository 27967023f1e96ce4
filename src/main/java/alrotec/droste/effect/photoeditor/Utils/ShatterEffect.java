package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ShatterEffect extends BaseEffect {
    public ShatterEffect() {
        this.effectType = EffectType.Shatter;
    }
}

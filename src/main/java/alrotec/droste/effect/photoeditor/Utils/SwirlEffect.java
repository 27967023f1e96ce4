package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SwirlEffect extends BaseEffect {
    public SwirlEffect() {
        this.effectType = EffectType.Swirl;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class StarsEffect extends BaseEffect {
    public StarsEffect() {
        this.effectType = EffectType.Stars;
    }
}

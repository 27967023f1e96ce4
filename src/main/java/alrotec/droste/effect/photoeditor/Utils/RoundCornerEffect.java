package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class RoundCornerEffect extends BaseEffect {
    public RoundCornerEffect(EffectType effectType) {
        this.effectType = effectType;
        this.rangedParams[0] = new EffectParam("Radius", "%", 10, 0, 50);
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class WetFloorReflectionEffect extends BaseEffect {
    public WetFloorReflectionEffect() {
        this.effectType = EffectType.WetFloorReflection;
    }
}

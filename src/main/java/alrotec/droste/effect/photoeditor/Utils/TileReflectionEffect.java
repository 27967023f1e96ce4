package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class TileReflectionEffect extends BaseEffect {
    public TileReflectionEffect() {
        this.effectType = EffectType.TileReflection;
    }
}

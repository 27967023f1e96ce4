package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class MapEffect extends BaseEffect {
    public boolean transparentEdges = false;

    public MapEffect(EffectType effectType) {
        this.effectType = effectType;
    }
}

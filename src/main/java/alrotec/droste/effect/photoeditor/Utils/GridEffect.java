package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class GridEffect extends BaseEffect {
    public GridEffect() {
        this.effectType = EffectType.Grid;
    }
}

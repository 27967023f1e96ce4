package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class CanvasSizeEffect extends BaseEffect {
    public CanvasSizeEffect() {
        this.effectType = EffectType.CanvasSize;
    }
}

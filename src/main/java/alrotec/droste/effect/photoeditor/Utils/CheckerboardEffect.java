package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class CheckerboardEffect extends BaseEffect {
    public CheckerboardEffect() {
        this.effectType = EffectType.Checkerboard;
    }
}

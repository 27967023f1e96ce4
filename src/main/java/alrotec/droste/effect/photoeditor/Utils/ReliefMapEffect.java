package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ReliefMapEffect extends BaseEffect {
    public ReliefMapEffect() {
        this.effectType = EffectType.ReliefMap;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class BrooklynBridge2Effect extends BaseEffect {
    public BrooklynBridge2Effect() {
        this.effectType = EffectType.BrooklynBridge2;
    }
}

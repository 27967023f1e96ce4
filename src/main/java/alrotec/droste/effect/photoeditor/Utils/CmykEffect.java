package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class CmykEffect extends BaseEffect {
    public CmykEffect() {
        this.effectType = EffectType.CyanMagentaYellowKey;
    }
}

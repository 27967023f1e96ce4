package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class PolarInversionEffect extends BaseEffect {
    public PolarInversionEffect() {
        this.effectType = EffectType.PolarInversion;
    }
}

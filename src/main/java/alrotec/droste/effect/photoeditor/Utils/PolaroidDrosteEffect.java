package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class PolaroidDrosteEffect extends BaseEffect {
    public PolaroidDrosteEffect() {
        this.effectType = EffectType.PolaroidDrosteEffect;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SnowEffect extends BaseEffect {
    public SnowEffect() {
        this.effectType = EffectType.Snow;
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class PsychedelicEffect extends BaseEffect {
    public PsychedelicEffect() {
        this.effectType = EffectType.Psychedelic;
    }
}

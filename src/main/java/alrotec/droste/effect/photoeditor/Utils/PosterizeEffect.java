package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class PosterizeEffect extends BaseEffect {
    public PosterizeEffect() {
        this.effectType = EffectType.Posterize;
        this.rangedParams[0] = new EffectParam("Levels", 220, 1, 255);
    }
}

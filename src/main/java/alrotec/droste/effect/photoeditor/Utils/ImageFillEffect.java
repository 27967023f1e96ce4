package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ImageFillEffect extends BaseEffect {
    public ImageFillEffect() {
        this.effectType = EffectType.ImageFill;
    }
}

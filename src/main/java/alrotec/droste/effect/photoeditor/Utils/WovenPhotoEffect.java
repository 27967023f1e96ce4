package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class WovenPhotoEffect extends BaseEffect {
    public WovenPhotoEffect() {
        this.effectType = EffectType.WovenPhoto;
    }
}

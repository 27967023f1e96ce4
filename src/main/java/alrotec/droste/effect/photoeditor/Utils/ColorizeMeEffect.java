package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ColorizeMeEffect extends BaseEffect {
    public ColorizeMeEffect() {
        this.effectType = EffectType.ColorizeMe;
    }
}

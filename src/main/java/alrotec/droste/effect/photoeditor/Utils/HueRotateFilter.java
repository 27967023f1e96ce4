package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class HueRotateFilter extends BaseEffect {
    public HueRotateFilter() {
        this.effectType = EffectType.Hue;
        this.rangedParams[0] = new EffectParam("Hue", 0, -180, 180);
        this.boolParams[0] = new BoolOption("Gradient", false);
    }
}

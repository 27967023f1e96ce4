package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class GradientEffect extends BaseEffect {
    public ColorParam[] stops = new ColorParam[2];

    public GradientEffect(EffectType effectType) {
        this.effectType = effectType;
        this.stops[0] = new ColorParam("Color1", 0xff000000);
        this.stops[1] = new ColorParam("Color2", 0xffffffff);
    }
}

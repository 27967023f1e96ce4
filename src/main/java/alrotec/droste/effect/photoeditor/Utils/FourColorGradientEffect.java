package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class FourColorGradientEffect extends BaseEffect {
    public FourColorGradientEffect() {
        this.effectType = EffectType.FourColorGradient;
        this.extraIntParams[1] = new ColorParam("Top left", 0xffff0000);
        this.extraIntParams[2] = new ColorParam("Top right", 0xffffff00);
        this.extraIntParams[3] = new ColorParam("Bottom left", 0xff0000ff);
        this.extraIntParams[4] = new ColorParam("Bottom right", 0xff00ff00);
    }
}

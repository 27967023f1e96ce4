package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class DropShadowEffect extends BaseEffect {
    public DropShadowEffect() {
        this.effectType = EffectType.DropShadow;
        this.rangedParams[0] = new EffectParam("Offset X", "px", 10, -200, 200);
        this.rangedParams[1] = new EffectParam("Offset Y", "px", 10, -200, 200);
        this.rangedParams[2] = new EffectParam("Blur", "px", 10, 0, 200);
        this.rangedParams[3] = new EffectParam("Strength", "%", 50, 0, 100);
        this.boolParams[0] = new BooleanOption(false);
        this.boolParams[1] = new BoolOption("Expand", false);
        this.extraIntParams[0] = new BackgroundColor();
    }
}

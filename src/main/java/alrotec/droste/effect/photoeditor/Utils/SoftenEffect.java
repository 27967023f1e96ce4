package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class SoftenEffect extends BaseEffect {
    public SoftenEffect() {
        this.rangedParams[0] = new EffectParam("Amount", "%", 50, 0, 100);
    }
}

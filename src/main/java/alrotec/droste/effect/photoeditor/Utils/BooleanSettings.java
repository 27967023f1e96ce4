package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class BooleanSettings extends BaseEffect {
    public BooleanSettings() {
        this.effectType = EffectType.Cube;
        this.boolParams[0] = new BoolOption("Same image on each face", true);
        this.boolParams[1] = new SquareParameter(true);
        this.extraIntParams[0] = new BackgroundColor();
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class OpArtLinesEffect extends BaseEffect {
    public OpArtLinesEffect() {
        this.rangedParams[0] = new EffectParam("Count", 20, 1, 200);
        this.boolParams[0] = new BoolOption("Draw background", true);
        this.extraIntParams[0] = new ColorParam("Color1", 0xff000000);
        this.extraIntParams[1] = new ColorParam("Color2", 0xffffffff);
    }
}

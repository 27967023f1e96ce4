package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class ColorizeEffect2 extends BaseEffect {
    public ColorizeEffect2() {
        this.boolParams[0] = new BoolOption("Draw background", true);
        this.boolParams[1] = new BoolOption("Keep colors", false);
        this.extraIntParams[0] = new ColorParam("Color", 0xff000000);
    }
}

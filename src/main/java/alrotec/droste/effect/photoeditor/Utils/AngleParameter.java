package alrotec.droste.effect.photoeditor.Utils;

public class AngleParameter extends EffectParam {
    public AngleParameter() {
        this(0, false);
    }

    public AngleParameter(boolean held) {
        this(0, held);
    }

    public AngleParameter(int defaultAngle) {
        this(defaultAngle, false);
    }

    /**
     * The angle range is always 0 to 360 in this constructor, and held is passed straight
     * through to EffectParam.
     */
    public AngleParameter(int defaultAngle, boolean held) {
        super("Angle", "", defaultAngle, 0, 360, held);
    }

    /**
     * The caller picks the range, and no held flag is passed.
     */
    public AngleParameter(int defaultAngle, int min, int max) {
        super("Angle", "", defaultAngle, min, max);
    }
}

package alrotec.droste.effect.photoeditor.Utils;

public class AngleParameter extends EffectParam {
    public AngleParameter() {
        this(0, false);
    }

    public AngleParameter(boolean random) {
        this(0, random);
    }

    public AngleParameter(int defaultAngle) {
        this(defaultAngle, false);
    }

    /**
     * The angle range is always 0 to 360 in this constructor, and useJitter is passed straight
     * through to EffectParam.
     */
    public AngleParameter(int defaultAngle, boolean useJitter) {
        super("Angle", "", defaultAngle, 0, 360, useJitter);
    }

    /**
     * The caller picks the range, and no jitter flag is passed.
     */
    public AngleParameter(int defaultAngle, int min, int max) {
        super("Angle", "", defaultAngle, min, max);
    }
}

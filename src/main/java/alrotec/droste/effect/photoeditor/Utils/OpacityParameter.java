/*
 * Opacity setting in percent, limited to 0 to 100, defaulting to 50 and not held unless the caller
 * asks for it.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class OpacityParameter extends EffectParam {
    public OpacityParameter() {
        this(50);
    }


    public OpacityParameter(int value) {
        this(value, false);
    }


    public OpacityParameter(int value, boolean held) {
        super("Opacity", "%", value, 0, 100, held);
    }
}

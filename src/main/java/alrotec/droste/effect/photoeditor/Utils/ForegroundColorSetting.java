/*
 * A ColorParam with the fixed label Foreground, built from one packed colour or three channel
 * values.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class ForegroundColorSetting extends ColorParam {
    public ForegroundColorSetting(int col) {
        super("Foreground", col);
    }

    public ForegroundColorSetting(int defR, int defG, int defB) {
        super("Foreground", defR, defG, defB);
    }
}

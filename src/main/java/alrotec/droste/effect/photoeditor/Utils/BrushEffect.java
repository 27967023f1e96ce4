/*
 * When built for ColorAccent, the brush layer turns on its fourth boolean option and selects
 * Grayscale in its second list option.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class BrushEffect extends BitmapEffect {
    public BrushEffect(Bitmap overlay, EffectType brushEffect) {
        super(EffectType.Effectbrush, overlay);
        if (brushEffect == EffectType.ColorAccent) {
            this.boolParams[3].checked = true;
            this.listParams[1].setIndex(indexOfEffect(EffectType.Grayscale));
        }
    }
}

/*
 * Builds a BitmapEffect of type Eraser for the given bitmap and adds nothing else.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class EraserEffect extends BitmapEffect {
    public EraserEffect(Bitmap original) {
        super(BaseEffect.EffectType.Eraser, original);
    }
}

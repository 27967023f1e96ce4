/*
 * Tags the given bitmap with the Pencil effect type and leaves all handling to the BitmapEffect
 * base.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class PencilEffect extends BitmapEffect {
    public PencilEffect(Bitmap bitmap) {
        super(BaseEffect.EffectType.Pencil, bitmap);
    }
}

/*
 * Bitmap effect of type Polyline, built on BitmapEffect with the given fill bitmap.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class PolylineEffect extends BitmapEffect {
    public PolylineEffect(Bitmap fillBitmap) {
        super(BaseEffect.EffectType.Polyline, fillBitmap);
    }
}

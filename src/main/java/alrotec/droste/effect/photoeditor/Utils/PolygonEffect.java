/*
 * Bitmap effect preset that passes the Polygon effect type and the source bitmap to its base class
 * and adds nothing of its own.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class PolygonEffect extends BitmapEffect {
    public PolygonEffect(Bitmap source) {
        super(BaseEffect.EffectType.Polygon, source);
    }
}

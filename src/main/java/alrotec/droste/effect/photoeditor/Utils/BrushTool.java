package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * The brush: draws its overlay over the image (see BitmapEffect).
 */
public class BrushTool extends BitmapEffect {
    /**
     * The brush adds nothing to BitmapEffect except its effect type.
     */
    public BrushTool(Bitmap bitmap) {
        super(EffectType.Brush, bitmap);
    }
}

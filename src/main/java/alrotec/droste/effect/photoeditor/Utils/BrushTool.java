package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class BrushTool extends BitmapEffect {
    public BrushTool(Bitmap bitmap) {
        super(EffectType.Brush, bitmap);
    }
}

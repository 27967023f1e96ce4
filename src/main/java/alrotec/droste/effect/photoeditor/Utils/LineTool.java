package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class LineTool extends BitmapEffect {
    public LineTool(Bitmap bitmap) {
        super(EffectType.Line, bitmap);
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * The line tool: draws its overlay of lines over the image (see BitmapEffect).
 */
public class LineTool extends BitmapEffect {
    /**
     * The overlay bitmap goes to BitmapEffect, tagged with the Line type.
     */
    public LineTool(Bitmap bitmap) {
        super(EffectType.Line, bitmap);
    }
}

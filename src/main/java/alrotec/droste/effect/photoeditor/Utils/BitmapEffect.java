package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Base of the drawing tools (brush, eraser, pencil, line, polygon, polyline). The bitmap a tool
 * is created with is its overlay, what was painted with it, stretched over the image. A tool
 * draws its overlay over the image; the eraser clears the image where its overlay is painted. A
 * tool can paint with one of the effects in effectTypes: boolParams[3] turns that on and
 * listParams[1] picks it, and then the image keeps its own pixels where the overlay is painted
 * and shows that effect (or nothing, for "Transparent" after the last effect) everywhere else.
 */
public class BitmapEffect extends BaseEffect {
    public Bitmap overlay;

    public BitmapEffect(EffectType effectType, Bitmap bitmap) {
        this.effectType = effectType;
        this.overlay = bitmap;
        this.boolParams[3] = new BoolOption("Use effect", false);
        this.listParams[1] = new CategoryParameter("Effect", 0, getEffectNames(true), false);
    }

    @Override
    public Bitmap applyEffect(Bitmap image) {
        // A null image gives null. Any exception further on also gives null, never a partial
        // result.
        if (image == null) {
            return null;
        }
        try {
            Bitmap out = BitmapUtils.copy(image);
            // With no overlay the result is an unchanged copy, never the input itself.
            if (this.overlay == null) {
                return out;
            }
            Canvas canvas = new Canvas(out);
            Rect rect = new Rect(0, 0, out.getWidth(), out.getHeight());
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            boolean useEffect = this.boolParams[3].checked;
            // DST_IN keeps the image only under the overlay. DST_OUT, for the eraser, removes it
            // there. SRC_OVER just paints the overlay on top.
            paint.setXfermode(new PorterDuffXfermode(useEffect ? PorterDuff.Mode.DST_IN : this.effectType == EffectType.Eraser ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(this.overlay, null, rect, paint);
            // The effect is run on the untouched input, not on out, which DST_IN has already cut.
            Bitmap effect = useEffect ? applyEffectAt(this.listParams[1].getIndex(), image) : null;
            if (effect != null) {
                // DST_OVER fills only the pixels DST_IN left transparent, so painted areas keep
                // the image's own pixels.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                canvas.drawBitmap(effect, null, rect, paint);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}

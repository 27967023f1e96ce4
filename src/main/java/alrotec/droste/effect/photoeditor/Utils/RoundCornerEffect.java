package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Masks the image to a rounded rectangle (RoundCorner, Radius a percentage of the shorter side,
 * where 50 gives an oval) or to the centred circle on the shorter side (Circle). Outside the mask
 * the result is transparent; it keeps the image's size.
 */
public class RoundCornerEffect extends BaseEffect {
    public RoundCornerEffect(EffectType effectType) {
        this.effectType = effectType;
        this.rangedParams[0] = new EffectParam("Radius", "%", 10, 0, 50);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap result = BitmapUtils.createBitmap(width, height);
            Canvas canvas = new Canvas(result);
            if (this.effectType == EffectType.Circle) {
                canvas.drawCircle(width / 2.0f, height / 2.0f, Math.min(width, height) / 2.0f, PaintFactory.createBitmapPaint(bitmap));
            } else {
                // Radius 10 on a 400 x 300 image gives 10 * 300 / 100 = 30 px corners. Radius 50
                // gives 150, half the shorter side, which turns a square into a circle.
                float radius = this.rangedParams[0].getValue() * Math.min(width, height) / 100.0f;
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, PaintFactory.createBitmapPaint(bitmap));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

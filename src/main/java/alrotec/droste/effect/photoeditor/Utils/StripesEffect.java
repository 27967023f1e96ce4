package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Lays parallel stripes of the colour over the image at the chosen angle and opacity. Count is
 * the number of stripes across the image's diagonal, Width the stripe's share of each period.
 */
public class StripesEffect extends BaseEffect {
    public StripesEffect() {
        this.effectType = EffectType.Stripes;
        this.rangedParams[0] = new EffectParam("Count", 10, 1, 100);
        this.rangedParams[1] = new EffectParam("Width", "%", 50, 1, 99);
        this.rangedParams[2] = new AngleParameter(45, 0, 180);
        this.rangedParams[3] = new EffectParam("Opacity", "%", 60, 0, 100);
        this.extraIntParams[0] = new ColorParam("Color", 0xffffffff);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            Bitmap result = BitmapUtils.copy(src);
            float cx = result.getWidth() / 2.0f;
            float cy = result.getHeight() / 2.0f;
            // The stripes cover a square of the diagonal's size, so every angle fills the image.
            float half = MathHelper.hypot(cx, cy);
            // For example, 800 x 600 gives a half of 500. At Count 10 the period is 100, and at
            // Width 50 the stripe is 50 px.
            float period = 2.0f * half / this.rangedParams[0].getValue();
            float stripe = period * this.rangedParams[1].getValue() / 100.0f;
            Paint paint = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), true);
            // Opacity scales the colour's own alpha; for example, 255 at 60% gives 153.
            paint.setAlpha(paint.getAlpha() * this.rangedParams[3].getValue() / 100);
            Canvas canvas = new Canvas(result);
            // Angle 0 gives vertical stripes.
            canvas.rotate(this.rangedParams[2].getValue(), cx, cy);
            // Stripes start at the left edge of the square, and the last one may run past its
            // right edge.
            for (float x = cx - half; x < cx + half; x += period) {
                canvas.drawRect(x, cy - half, x + stripe, cy + half, paint);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

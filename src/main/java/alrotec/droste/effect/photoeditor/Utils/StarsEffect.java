package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws Count five-pointed stars over the photo at random places, sizes and angles. Size is the
 * largest star as a percentage of the shorter side; the stars take the Color, or random colors.
 */
public class StarsEffect extends BaseEffect {
    public StarsEffect() {
        this.effectType = EffectType.Stars;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 40, 1, 300);
        this.rangedParams[1] = new EffectParam("Size", "%", 15, 1, 50);
        this.boolParams[0] = new BoolOption("Random colors", Boolean.FALSE);
        this.extraIntParams[0] = new ColorParam("Color", Color.rgb(255, 230, 80));
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap result = BitmapUtils.copy(bitmap);
            Canvas canvas = new Canvas(result);
            Paint paint = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), true);
            // For example, Size 15 on 400 x 300 gives 45. The floor of 2 keeps the bound of
            // nextInt below positive.
            int maxSize = Math.max(2, this.rangedParams[1].getValue() * Math.min(width, height) / 100);
            for (int i = 0; i < this.rangedParams[0].getValue(); i++) {
                // Sizes run from a quarter of the largest up to the largest.
                float size = maxSize / 4.0f + this.random.nextInt(maxSize) * 3.0f / 4.0f;
                Path star = ShapeGeometry.createPath(ShapeType.Star5_2, this.random.nextInt(width) - size / 2.0f, this.random.nextInt(height) - size / 2.0f, size, size, false, false);
                // A five-pointed star repeats every 72 degrees, so turns from 0 to 71 cover every
                // look. The turn is about the star's own centre.
                ShapePathFactory.rotatePath(star, this.random.nextInt(72));
                // One paint serves all stars; its colour changes only when random colours are on.
                if (this.boolParams[0].checked) {
                    paint.setColor(ColorUtils.randomColor(this.random));
                }
                canvas.drawPath(star, paint);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Lays a checkerboard over the image: every other square is covered by the colour at the chosen
 * opacity, and the squares between them show the image.
 */
public class CheckerboardEffect extends BaseEffect {
    public CheckerboardEffect() {
        this.effectType = EffectType.Checkerboard;
        this.rangedParams[0] = new EffectParam("Count", 8, 1, 100);
        this.rangedParams[1] = new EffectParam("Opacity", "%", 50, 0, 100);
        this.extraIntParams[0] = new ColorParam("Color", 0xff000000);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            Bitmap result = BitmapUtils.copy(src);
            int width = result.getWidth();
            int height = result.getHeight();
            // Count squares across; the rows follow from the height, so the squares stay square.
            float side = Math.max(1.0f, (float) width / this.rangedParams[0].getValue());
            Paint paint = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), false);
            // This scales the colour's own alpha. Example: alpha 255 at 50% gives 127.
            paint.setAlpha(paint.getAlpha() * this.rangedParams[1].getValue() / 100);
            Canvas canvas = new Canvas(result);
            // The loops advance in float steps, so the last row and column can run past the edge
            // and are clipped.
            for (int row = 0; row * side < height; row++) {
                // Starting each row at row % 2 shifts alternate rows by one square, which makes
                // the checker pattern.
                for (int col = row % 2; col * side < width; col += 2) {
                    canvas.drawRect(col * side, row * side, (col + 1) * side, (row + 1) * side, paint);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Puts the image in the middle of a larger canvas of the background colour, Width and Height
 * percent of the image's size. A canvas over the size limit is scaled down as a whole.
 */
public class CanvasSizeEffect extends BaseEffect {
    public CanvasSizeEffect() {
        this.effectType = EffectType.CanvasSize;
        this.rangedParams[0] = new EffectParam("Width", "%", 120, 100, 300);
        this.rangedParams[1] = new EffectParam("Height", "%", 120, 100, 300);
        this.extraIntParams[0] = new BackgroundColor(0xffffffff);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            // Example: 1000x800 at 120% gives a 1200x960 canvas with the image inset 100 by 80.
            int canvasWidth = width * this.rangedParams[0].getValue() / 100;
            int canvasHeight = height * this.rangedParams[1].getValue() / 100;
            Point size = BitmapUtils.fitSize(canvasWidth, canvasHeight);
            Bitmap result = BitmapUtils.createBitmap(size.x, size.y, this.extraIntParams[0].getColor(), false);
            Canvas canvas = new Canvas(result);
            // This scale maps the full canvas onto the fitted bitmap, so the drawing offsets below
            // stay in unscaled units.
            canvas.scale((float) size.x / canvasWidth, (float) size.y / canvasHeight);
            canvas.drawBitmap(src, (canvasWidth - width) / 2, (canvasHeight - height) / 2, null);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

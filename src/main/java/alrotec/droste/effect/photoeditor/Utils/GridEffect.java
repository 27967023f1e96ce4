package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws grid lines over the image: Count square cells across, lines Width percent of a cell thick.
 */
public class GridEffect extends BaseEffect {
    public GridEffect() {
        this.effectType = EffectType.Grid;
        this.rangedParams[0] = new EffectParam("Count", 10, 1, 100);
        this.rangedParams[1] = new EffectParam("Width", "%", 10, 1, 50);
        this.extraIntParams[0] = new ColorParam("Color", 0xff000000);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            Bitmap result = BitmapUtils.copy(src);
            int width = result.getWidth();
            int height = result.getHeight();
            // Cells are square, so rows use the same step as columns: 1000 px wide at Count 10
            // gives 100 px cells whatever the height.
            float cell = Math.max(1.0f, (float) width / this.rangedParams[0].getValue());
            // Each line is centred on a cell border and at least 1 px thick.
            float half = Math.max(1.0f, cell * this.rangedParams[1].getValue() / 100.0f) / 2.0f;
            Paint paint = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), false);
            Canvas canvas = new Canvas(result);
            // Runs while a line's left edge is still inside, so both outer borders get a line;
            // 1000 px at 100 px cells draws eleven, the outer two half visible.
            for (float x = 0.0f; x - half < width; x += cell) {
                canvas.drawRect(x - half, 0.0f, x + half, height, paint);
            }
            for (float y = 0.0f; y - half < height; y += cell) {
                canvas.drawRect(0.0f, y - half, width, y + half, paint);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

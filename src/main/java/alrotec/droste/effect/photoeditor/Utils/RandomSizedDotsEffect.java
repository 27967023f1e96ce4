package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Repaints the image as Count dots of random size on the background colour, each dot in the
 * image's colour at its centre. Size sets the largest radius; the smallest is a quarter of it.
 */
public class RandomSizedDotsEffect extends BaseEffect {
    public RandomSizedDotsEffect() {
        this.effectType = EffectType.RandomSizedDots;
        this.rangedParams[0] = new EffectParam("Count", 500, 10, 5000);
        this.rangedParams[1] = new EffectParam("Size", "%", 30, 1, 100);
        this.extraIntParams[0] = new BackgroundColor(0xffffffff);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] pixels = new int[width * height];
            // The pixels are read once, so each dot's colour is a single array lookup.
            src.getPixels(pixels, 0, width, 0, 0, width, height);
            // Size 100 gives a largest radius of a fifth of the shorter side.
            float maxRadius = Math.max(1.0f, Math.min(width, height) * this.rangedParams[1].getValue() / 500.0f);
            Bitmap result = BitmapUtils.createBitmap(width, height, this.extraIntParams[0].getColor(), false);
            Canvas canvas = new Canvas(result);
            // The colour 0 is replaced before each dot is drawn.
            Paint paint = PaintFactory.createFillPaint(0, true);
            // Later dots cover earlier ones, and positions can repeat.
            for (int i = this.rangedParams[0].getValue(); i > 0; i--) {
                // nextInt keeps the index within the image. A side of 0 throws here, which gives
                // null.
                int x = this.random.nextInt(width);
                int y = this.random.nextInt(height);
                paint.setColor(pixels[y * width + x]);
                // The radius is uniform between a quarter of maxRadius and the whole of it.
                canvas.drawCircle(x, y, maxRadius * (0.25f + 0.75f * this.random.nextFloat()), paint);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

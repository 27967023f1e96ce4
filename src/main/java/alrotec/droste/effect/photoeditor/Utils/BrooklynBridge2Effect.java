package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Two rows of thresholded, tinted copies of the source over three vertical colour bands, the bands
 * in reverse order in the bottom row. The top copy is shifted right by a twelfth of the width, the
 * bottom one mirrored upside down and shifted left. The output is twice the content height.
 */
public class BrooklynBridge2Effect extends BaseEffect {
    public ThresholdFilter colorPipeline = new ThresholdFilter();

    public BrooklynBridge2Effect() {
        this.effectType = EffectType.BrooklynBridge2;
        this.rangedParams[0] = new ThresholdParameter();
        // Slot 0 tints the top copy and slot 4 the bottom one; slots 1 to 3 are the bands.
        this.intParams = new ColorParam[5];
        this.intParams[0] = new ColorParam(24, 24, 64);
        this.intParams[1] = new ColorParam(230, 90, 40);
        this.intParams[2] = new ColorParam(250, 210, 60);
        this.intParams[3] = new ColorParam(90, 170, 220);
        this.intParams[4] = new ColorParam(140, 20, 60);
        // Pixels above the threshold become transparent, so the bands show through.
        this.colorPipeline.boolParams[1].checked = true;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            boolean copied = false;
            // Only a bitmap copied here is recycled at the end. The caller's bitmap never is.
            if (this.requiresConversion(bitmap)) {
                bitmap = BitmapUtils.copy(bitmap);
                copied = true;
            }
            Rect bounds = this.getEffectRect(bitmap);
            int width = bounds.width();
            int height = bounds.height();
            // The background is band 1. It already covers the left third of the top row and the
            // right third of the bottom row.
            Bitmap result = BitmapUtils.createBitmap(width, height * 2, this.intParams[1].getColor(), false);
            Canvas canvas = new Canvas(result);
            Paint paint = PaintFactory.createFillPaint(this.intParams[2].getColor(), false);
            // The middle band has the same colour in both rows, so one rect spans the full height.
            canvas.drawRect(width / 3, 0, (width * 2) / 3, height * 2, paint);
            paint.setColor(this.intParams[3].getColor());
            canvas.drawRect((width * 2) / 3, 0, width, height, paint);
            canvas.drawRect(0, height, width / 3, height * 2, paint);
            // The threshold is passed to the shared filter before either tinted copy is made.
            this.colorPipeline.rangedParams[0].setValue(this.rangedParams[0].getValue());
            Bitmap top = tintedCopy(bitmap, bounds, this.intParams[0].getColor());
            // Example: a width of 600 shifts the top copy 50 pixels right. What goes past the edge
            // is clipped.
            canvas.drawBitmap(top, width / 12, 0, null);
            BitmapUtils.recycle(top);
            Bitmap bottom = tintedCopy(bitmap, bounds, this.intParams[4].getColor());
            Bitmap mirrored = new FlipEffect(EffectType.FlipVertical).applyEffect(bottom);
            BitmapUtils.recycle(bottom);
            // The bottom copy starts at the second row and moves the same distance left. For width
            // 600, x is -50.
            canvas.drawBitmap(mirrored, -width / 12, height, null);
            BitmapUtils.recycle(mirrored);
            if (copied) {
                BitmapUtils.recycle(bitmap);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This sets the shared pipeline's tint, and the last colour stays set after the call. The
     * whole bitmap is filtered and then cropped to bounds.
     */
    private Bitmap tintedCopy(Bitmap bitmap, Rect bounds, int color) {
        this.colorPipeline.extraIntParams[0].setColor(color);
        Bitmap filtered = this.colorPipeline.applyEffect(bitmap);
        Bitmap cropped = BitmapUtils.crop(filtered, bounds);
        BitmapUtils.recycle(filtered);
        return cropped;
    }
}

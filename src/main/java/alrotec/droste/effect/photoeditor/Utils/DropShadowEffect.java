package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Casts a blurred black shadow of the image's visible pixels, moved by the offsets, under the
 * image. Strength is the shadow's opacity. The background is the Background color unless
 * Transparent is on. The output grows to hold the whole shadow, or with Keep size it keeps the
 * image's size and place and the shadow is cut at the edges.
 */
public class DropShadowEffect extends BaseEffect {
    public DropShadowEffect() {
        this.effectType = EffectType.DropShadow;
        this.rangedParams[0] = new EffectParam("Offset X", "px", 10, -200, 200);
        this.rangedParams[1] = new EffectParam("Offset Y", "px", 10, -200, 200);
        this.rangedParams[2] = new EffectParam("Blur", "px", 10, 0, 200);
        this.rangedParams[3] = new EffectParam("Strength", "%", 50, 0, 100);
        this.boolParams[0] = new TransparentOption(false);
        this.boolParams[1] = new BoolOption("Keep size", false);
        this.extraIntParams[0] = new BackgroundColor();
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            boolean keepSize = this.boolParams[1].checked;
            Paint blurPaint = new Paint();
            // A zero blur is skipped, because BlurMaskFilter rejects a radius that is not
            // positive.
            if (this.rangedParams[2].getValue() > 0) {
                blurPaint.setMaskFilter(new BlurMaskFilter(this.rangedParams[2].getValue(), BlurMaskFilter.Blur.NORMAL));
            }
            // The mask is wider than the image by the blur; offset gives its corner.
            int[] offset = new int[2];
            Bitmap mask = bitmap.extractAlpha(blurPaint, offset);
            // The shadow's corner relative to the image. With offset[0] = -10 and Offset X 10, the
            // mask's left edge lines up with the image's.
            int shadowX = this.rangedParams[0].getValue() + offset[0];
            int shadowY = this.rangedParams[1].getValue() + offset[1];
            // A shadow reaching left of or above the image shifts the image right or down by that
            // amount, so the shadow is not cut. For example, shadowX -25 gives left 25.
            int left = keepSize ? 0 : Math.max(0, -shadowX);
            int top = keepSize ? 0 : Math.max(0, -shadowY);
            // Without Keep size, the size is the shift plus the farther edge of image or shadow.
            // With left 25, width 100, and a 120-wide mask at -25, that is 25 + max(100, 95) =
            // 125.
            Bitmap result = BitmapUtils.createBitmap(keepSize ? width : left + Math.max(width, shadowX + mask.getWidth()), keepSize ? height : top + Math.max(height, shadowY + mask.getHeight()), this.extraIntParams[0].getColor(), this.boolParams[0].checked);
            Paint shadowPaint = new Paint();
            // The mask is alpha only, so it is drawn in this paint's colour: black at Strength
            // percent. For example, 50 gives alpha 127.
            shadowPaint.setColor(Color.argb(this.rangedParams[3].getValue() * 255 / 100, 0, 0, 0));
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(mask, left + shadowX, top + shadowY, shadowPaint);
            mask.recycle();
            // The image is drawn last, so it covers its own shadow.
            canvas.drawBitmap(bitmap, left, top, null);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A stack of Count polaroid copies of the image (PolaroidEffect) on the background colour, each
 * turned by up to Angle degrees and shifted a little, with a soft shadow; the top one lies straight.
 */
public class PolaroidStackEffect extends BaseEffect {
    private PolaroidEffect polaroidEffect = new PolaroidEffect();

    public PolaroidStackEffect(Bitmap bitmap) {
        this.effectType = EffectType.PolaroidStack;
        this.rangedParams[0] = new EffectParam("Count", 4, 1, 10);
        this.rangedParams[1] = new AngleParameter(15, 0, 45);
        this.extraIntParams[0] = new BackgroundColor(0xff404040);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            Bitmap photo = this.polaroidEffect.applyEffect(src);
            float halfWidth = photo.getWidth() / 2.0f;
            float halfHeight = photo.getHeight() / 2.0f;
            // The polaroid takes 70% of the image's width or height, whichever is tighter.
            float scale = 0.35f * Math.min(width / halfWidth, height / halfHeight);
            int angle = this.rangedParams[1].getValue();
            Bitmap result = BitmapUtils.createBitmap(width, height, this.extraIntParams[0].getColor(), false);
            Canvas canvas = new Canvas(result);
            Paint shadowPaint = PaintFactory.createFillPaint(0x60000000, true);
            Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // The shadow offset is in polaroid pixels before scaling: a twenty-fifth of the
            // half-width, at least 1.
            float shadow = Math.max(1.0f, halfWidth / 25.0f);
            // Copies are drawn from the bottom up, so copy 0, straight and centred, ends on top. A
            // Count of 1 draws only that copy.
            for (int i = this.rangedParams[0].getValue() - 1; i >= 0; i--) {
                canvas.save();
                if (i == 0) {
                    canvas.translate(width / 2.0f, height / 2.0f);
                } else {
                    // The copies below are shifted by up to a twentieth of the image size.
                    canvas.translate(width * (0.5f + (this.random.nextFloat() - 0.5f) / 10.0f), height * (0.5f + (this.random.nextFloat() - 0.5f) / 10.0f));
                    // The turn is uniform between -Angle and +Angle.
                    canvas.rotate(angle * (2.0f * this.random.nextFloat() - 1.0f));
                }
                // Scaling comes after the shift and turn, so those are in image pixels while the
                // shadow and photo are in polaroid pixels.
                canvas.scale(scale, scale);
                canvas.drawRect(shadow - halfWidth, shadow - halfHeight, shadow + halfWidth, shadow + halfHeight, shadowPaint);
                canvas.drawBitmap(photo, -halfWidth, -halfHeight, photoPaint);
                canvas.restore();
            }
            // Only the framed copy is recycled, and src is left alone.
            photo.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Frames the photo as a polaroid (PolaroidEffect) and puts the framed picture into its own photo,
 * Size percent as large and turned by Angle, again and again until the copies are too small to
 * see: a picture in the picture.
 */
public class PolaroidDrosteEffect extends BaseEffect {
    private PolaroidEffect polaroid = new PolaroidEffect();

    public PolaroidDrosteEffect() {
        this.effectType = EffectType.PolaroidDrosteEffect;
        this.rangedParams[0] = new EffectParam("Border width", "BuildConfig.FLAVOR", 8, 1, 20);
        this.rangedParams[1] = new EffectParam("Size", "%", 60, 10, 90);
        this.rangedParams[2] = new AngleParameter(10, -45, 45);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            // Border width is copied into the inner PolaroidEffect on every call, before it frames
            // the image.
            this.polaroid.rangedParams[0].setValue(this.rangedParams[0].getValue());
            Bitmap framed = this.polaroid.applyEffect(bitmap);
            int width = framed.getWidth();
            int height = framed.getHeight();
            // The polaroid's photo is the square on the shorter side, a border in from the left
            // and top edges.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For example, side 1000 and frame width 1160 give 80 + 500 = 580.
            float center = (width - side) / 2 + side / 2.0f;
            // The frame's longer side shrinks to Size% of the photo side. For example, Size 60,
            // side 1000 and a 1300-pixel frame give 0.46. Because Size is at most 90, scale stays
            // below 1.
            float scale = this.rangedParams[1].getValue() * side / (100.0f * Math.max(width, height));
            // Maps the whole frame onto the middle of its own photo.
            Matrix matrix = new Matrix();
            // The order matters: centre the frame on the origin, scale it, turn it, then move it
            // onto the photo.
            matrix.setTranslate(-width / 2.0f, -height / 2.0f);
            matrix.postScale(scale, scale);
            matrix.postRotate(this.rangedParams[2].getValue());
            matrix.postTranslate(center, center);
            // Drawing goes into a copy so that framed stays unchanged as the source for every
            // pass.
            Bitmap result = BitmapUtils.copy(framed);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // concat accumulates, so the nth copy is scaled by scale^n and turned n × Angle. The
            // loop stops once a copy's longer side drops below 2 pixels; 600 pixels at 0.46 gives
            // 8 copies.
            for (float size = Math.max(width, height) * scale; size >= 2.0f; size *= scale) {
                canvas.concat(matrix);
                canvas.drawBitmap(framed, 0.0f, 0.0f, paint);
            }
            // Only framed is recycled here, and the input bitmap is left alone.
            framed.recycle();
            return result;
        } catch (Exception e) {
            // Any exception, including a null frame, gives null.
            return null;
        }
    }
}

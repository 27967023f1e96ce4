package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;

/**
 * Lays a conical gradient over the image at the chosen opacity: the colour turns from Color1
 * to Color2 and back around the centre, starting at Angle.
 */
public class ConicalGradientEffect extends BaseEffect {
    public ConicalGradientEffect() {
        this.effectType = EffectType.ConicalGradient;
        this.rangedParams[0] = new AngleParameter(0);
        this.rangedParams[1] = new EffectParam("Opacity", "%", 60, 0, 100);
        this.extraIntParams[0] = new ColorParam("Color1", 0xff000000);
        this.extraIntParams[1] = new ColorParam("Color2", 0xffffffff);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        // Any failure, a null src included, gives null.
        try {
            Bitmap result = BitmapUtils.copy(src);
            float cx = result.getWidth() / 2.0f;
            float cy = result.getHeight() / 2.0f;
            int color1 = this.extraIntParams[0].getColor();
            // Ending on the first colour again leaves no seam where the sweep closes.
            SweepGradient gradient = new SweepGradient(cx, cy, new int[]{color1, this.extraIntParams[1].getColor(), color1}, null);
            Matrix rotation = new Matrix();
            // setRotate takes degrees, so Angle turns the sweep's start about the centre.
            rotation.setRotate(this.rangedParams[0].getValue(), cx, cy);
            gradient.setLocalMatrix(rotation);
            Paint paint = new Paint();
            paint.setShader(gradient);
            // Converts the Opacity percentage to alpha 0..255. For example, 60 gives 60*255/100 =
            // 153, with integer division.
            paint.setAlpha(this.rangedParams[1].getValue() * 255 / 100);
            // drawPaint covers the whole bitmap, blending the shader over the image by the paint's
            // alpha.
            new Canvas(result).drawPaint(paint);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Scatters Count soft snowflakes of the colour over the image, each of random size and opacity.
 * Size sets the largest flake radius.
 */
public class SnowEffect extends BaseEffect {
    public SnowEffect() {
        this.effectType = EffectType.Snow;
        this.rangedParams[0] = new EffectParam("Count", 200, 1, 2000);
        this.rangedParams[1] = new EffectParam("Size", "%", 30, 1, 100);
        this.extraIntParams[0] = new ColorParam("Color", 0xffffffff);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            Bitmap result = BitmapUtils.copy(src);
            int width = result.getWidth();
            int height = result.getHeight();
            // Size 100 gives a largest radius of a tenth of the shorter side.
            float maxRadius = Math.max(1.0f, Math.min(width, height) * this.rangedParams[1].getValue() / 1000.0f);
            int color = this.extraIntParams[0].getColor();
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int i = this.rangedParams[0].getValue(); i > 0; i--) {
                float x = this.random.nextFloat() * width;
                float y = this.random.nextFloat() * height;
                // Radii run from 30% of the largest up to the largest.
                float radius = maxRadius * (0.3f + 0.7f * this.random.nextFloat());
                // Solid in the middle half, fading to nothing at the rim.
                paint.setShader(new RadialGradient(x, y, radius, new int[]{color, color, color & 0xffffff}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
                // The paint's alpha scales the shader, giving each flake an opacity from 128 to
                // 255.
                paint.setAlpha(128 + this.random.nextInt(128));
                canvas.drawCircle(x, y, radius, paint);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

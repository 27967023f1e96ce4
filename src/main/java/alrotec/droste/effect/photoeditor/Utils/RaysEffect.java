package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RaysEffect extends BaseEffect {

    public RaysEffect() {
        this.effectType = EffectType.Rays;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 30, 1, 100);
        this.boolParams[0] = new SquareParameter(false);
        this.boolParams[1] = new BoolOption("Round", false);
        this.boolParams[2] = new BoolOption("Gradient", false);
        this.boolParams[3] = new SmoothSetting(false);
        this.extraIntParams[0] = new ColorParam("Color1", 0, 64, 128);
        this.extraIntParams[1] = new ColorParam("Color2", 64, 192, 255);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {

        try {
            int width = src.getWidth();
            int height = src.getHeight();
            int count = this.rangedParams[0].getValue();
            boolean square = this.boolParams[0].checked;
            boolean round = this.boolParams[1].checked;
            Bitmap dst;

            // Square takes precedence: Gradient is used only when Square is off.
            if (!square && this.boolParams[2].checked) {

                GradientEffect filter = new GradientEffect(EffectType.RadialGradient);
                filter.stops[0].setValue(extraIntParams[1].getValue());
                filter.stops[1].setValue(this.extraIntParams[0].getValue());
                dst= filter.applyEffect(src);

            }else if (square) {

                dst = BitmapUtils.copy(src);

            } else {

                dst= BitmapUtils.createBitmap(width, height, this.extraIntParams[1].getValue(), false);
            }

            Paint paint = new Paint();

            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(extraIntParams[0].getValue());

            RectF rectF;
            if (round) {

                rectF = new RectF(0.0f, 0.0f, width, height);

            } else {

                // Without Round the oval is twice the image size about its center, so the rays
                // reach past every edge. With Round they end on the oval inscribed in the image.
                rectF = new RectF(-width / 2, -height / 2, width * 3 / 2, height * 3 / 2);
            }

            // Each ray fills half its slot, so rays and gaps alternate evenly. With count 30 each
            // slot is 12 degrees and each ray 6 degrees, starting at angle 0.
            float slot = 360f / (float) count;
            float sweep = 180f / (float) count;
            Canvas canvas = new Canvas(dst);

            for (int i = 0; i < count; i++) {
                canvas.drawArc(rectF, i * slot, sweep, true, paint);
            }

            if (this.boolParams[3].checked){
                copyAlpha(src, dst);
            }

            return dst;

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {

        // Smooth is saved before super.randomizeAll can change it, then restored below.
        boolean smooth = this.boolParams[3] == null ? false : this.boolParams[3].checked;
        super.randomizeAll(option);
        randomizeRangedParamInRange(0,2,50);
        this.boolParams[0].checked = false;
        this.boolParams[1].checked = false;
        this.boolParams[3].checked = smooth;
    }
}

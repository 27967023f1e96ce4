/*
 * Builds a framed medallion picture from the source bitmap. The inner RaysEffect renders the
 * background, and a solid border is painted around its edges. A filled circle goes in the middle,
 * and a thresholded copy of the source from ThresholdFilter is painted inside it with a paint
 * built from that bitmap. applyEffect pushes this effect's parameters into both helper effects
 * before each render. randomizeAll spreads a random palette over those same parameters.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BorderEffect extends BaseEffect {
    private RaysEffect innerEffect;
    private ThresholdFilter outerEffect;

    public BorderEffect() {
        // Slot roles: rangedParams[0] is the threshold and rangedParams[1] ("Count", default 50,
        // range 1 to 100) goes to the rays. extraIntParams are the threshold filter's two colors.
        // intParams[0] and [1] color the rays, and intParams[2] colors the ring around the circle.
        this.effectType = EffectType.CocaCola2;
        this.rangedParams[0] = new ThresholdParameter();
        this.rangedParams[1] = new EffectParam("Count", "BuildConfig.FLAVOR", 50, 1, 100);
        this.extraIntParams[0] = new ForegroundColorSetting(-65536);
        this.extraIntParams[1] = new BackgroundColor(-1);
        this.intParams = new ColorParam[3];
        this.intParams[0] = new ColorParam(-15845868);
        this.intParams[1] = new ColorParam(-10845094);
        this.intParams[2] = new ColorParam(-19340);
        this.innerEffect = new RaysEffect();
        this.outerEffect = new ThresholdFilter();
    }

    @Override
    public Bitmap applyEffect(Bitmap source) {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            // Forwarding must happen before the helpers run, or they render with their own stale
            // settings.
            this.innerEffect.rangedParams[0].setValue(this.rangedParams[1].getValue());
            this.innerEffect.extraIntParams[0].setColor(this.intParams[0].getValue());
            this.innerEffect.extraIntParams[1].setColor(this.intParams[1].getValue());
            this.outerEffect.rangedParams[0].setValue(this.rangedParams[0].getValue());
            this.outerEffect.extraIntParams[0].setColor(this.extraIntParams[0].getValue());
            this.outerEffect.extraIntParams[1].setColor(this.extraIntParams[1].getValue());
            Bitmap backgroundBitmap = this.innerEffect.applyEffect(source);
            Canvas canvas = new Canvas(backgroundBitmap);
            // The border shares its color with the threshold filter's second (background) color.
            Paint borderPaint = PaintFactory.createFillPaint(this.extraIntParams[1].getValue(), false);
            // Border thickness is the largest of 1, width/50 and height/50. For example, 1000x600
            // gives max(1, 20, 12) = 20 px, and a 40x40 image still gets 1 px.
            int borderWidth = MathHelper.maxOfThree(1, width / 50, height / 50);
            // The four rectangles are the top, bottom, left and right strips, each borderWidth
            // thick.
            canvas.drawRect(0.0f, 0.0f, (float) width, (float) borderWidth, borderPaint);
            canvas.drawRect(0.0f, (float) (height - borderWidth), (float) width, (float) height, borderPaint);
            canvas.drawRect(0.0f, 0.0f, (float) borderWidth, (float) height, borderPaint);
            canvas.drawRect((float) (width - borderWidth), 0.0f, (float) width, (float) height, borderPaint);
            borderPaint.setColor(this.intParams[2].getValue());
            borderPaint.setAntiAlias(true);
            // The radius is 40% of the shorter side, so 1000x600 gives 240.
            float radius = Math.min(((float) width) * 0.4f, ((float) height) * 0.4f);
            canvas.drawCircle((float) (width / 2), (float) (height / 2), radius, borderPaint);
            Bitmap outerBitmap = this.outerEffect.applyEffect(source);
            // The image circle is smaller by half the border width (integer division), leaving a
            // ring of the intParams[2] color. With a 20 px border, the image radius is 230 and the
            // ring is 10 px wide.
            canvas.drawCircle((float) (width / 2), (float) (height / 2), radius - ((float) (borderWidth / 2)), PaintFactory.createBitmapPaint(outerBitmap));
            // The thresholded bitmap is only a paint source, so it is recycled once drawn. The
            // returned bitmap is the rays output, drawn on in place.
            BitmapUtils.recycle(outerBitmap);
            return backgroundBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        // Keeps the rays count between the bounds 20 and 60 rather than its full 1 to 100 range.
        randomizeRangedParamInRange(1, 20, 60);
        int[] colors = PaletteUtil.randomPalette(this.random, true);
        this.extraIntParams[0].setColor(colors[0]);
        this.extraIntParams[1].setColor(chance(25) ? -1 : colors[4]);
        this.intParams[0].setColor(colors[1]);
        this.intParams[1].setColor(colors[2]);
        this.intParams[2].setColor(chance(25) ? colors[2] : colors[3]);
    }
}

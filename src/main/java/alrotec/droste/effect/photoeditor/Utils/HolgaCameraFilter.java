/*
 * Builds a Holga-style double exposure. It makes a tinted or hue-rotated layer, draws a
 * horizontally shifted copy over it, then applies the user's RGB balance, an optional hue rotation
 * and an optional vignette. Four sub-filter instances are owned and reused across calls, and their
 * parameters are overwritten before each use. Each intermediate bitmap is recycled once the next
 * stage has produced its output, and any exception returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class HolgaCameraFilter extends BaseEffect {
    /**
     * These instances keep their parameter values between calls. The parameters this method reads
     * are set again before each use, so earlier values do not leak into a later result.
     */
    private HueRotateFilter hueFilter = new HueRotateFilter();
    private BrightnessContrastFilter brightnessContrastFilter = new BrightnessContrastFilter();
    private RgbBalanceFilter colorFilter = new RgbBalanceFilter();
    private VignetteEffect vignetteFilter = new VignetteEffect();

    public HolgaCameraFilter(EffectType effectType) {
        this.effectType = effectType;
        // Shift is a percentage of the image width used as the x offset of the overlaid copy. Hue
        // is applied only when nonzero. Red, Green and Blue are copied into the first three
        // parameters of colorFilter.
        this.rangedParams[0] = new EffectParam("Shift", "%", 30, 0, 100);
        this.rangedParams[1] = new EffectParam("Hue", "BuildConfig.FLAVOR", 0, -180, 180);
        this.rangedParams[2] = new EffectParam("Red", "BuildConfig.FLAVOR", 0, 0, 100);
        this.rangedParams[3] = new EffectParam("Green", "BuildConfig.FLAVOR", 0, 0, 100);
        this.rangedParams[4] = new EffectParam("Blue", "BuildConfig.FLAVOR", 0, 0, 100);
        this.boolParams[0] = new BoolOption("Vignette", true);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            Bitmap complete;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap layered;
            Canvas canvas;
            // Holga1Right makes two RGB-balance passes over the same source with different
            // settings. In the first, parameter 2 is -50 and the flag is off. In the second,
            // parameter 0 is -50, parameter 2 is +25 and the flag is on.
            if (this.effectType == EffectType.Holga1Right) {
                this.colorFilter.rangedParams[0].setValue(0);
                this.colorFilter.rangedParams[1].setValue(0);
                this.colorFilter.rangedParams[2].setValue(-50);
                this.colorFilter.boolParams[0].checked = false;
                layered = this.colorFilter.applyEffect(bitmap);
                this.colorFilter.rangedParams[0].setValue(-50);
                this.colorFilter.rangedParams[1].setValue(0);
                this.colorFilter.rangedParams[2].setValue(25);
                this.colorFilter.boolParams[0].checked = true;
                Bitmap tinted = this.colorFilter.applyEffect(bitmap);
                // Overlay the second tint shifted horizontally by the Shift percentage
                canvas = new Canvas(layered);
                // For width 1000 and Shift 30, the second tint is drawn from x = 300, so the
                // leftmost 300 columns keep only the first tint.
                canvas.drawBitmap(tinted, (((float) width) * ((float) this.rangedParams[0].getValue())) / 100.0f, 0.0f, null);
                tinted.recycle();
            } else {
                // Other types balance with parameter 0 at -100, then apply brightness 30 and
                // contrast 140. Through BrightnessContrastFilter these become 0.15 and a 1.4
                // factor.
                this.colorFilter.rangedParams[0].setValue(-100);
                this.colorFilter.rangedParams[1].setValue(0);
                this.colorFilter.rangedParams[2].setValue(0);
                this.colorFilter.boolParams[0].checked = false;
                Bitmap balanced = this.colorFilter.applyEffect(bitmap);
                this.brightnessContrastFilter.rangedParams[0].setValue(30);
                this.brightnessContrastFilter.rangedParams[1].setValue(140);
                // The brightness and contrast filter returns a new bitmap, so balanced can be
                // recycled right after.
                layered = this.brightnessContrastFilter.applyEffect(balanced);
                balanced.recycle();
                // A 180 rotation of the layer is computed before the canvas draws into that layer,
                // so the overlay comes from the unshifted image.
                this.hueFilter.rangedParams[0].setValue(180);
                this.hueFilter.boolParams[0].checked = true;
                Bitmap hueShifted = this.hueFilter.applyEffect(layered);
                // Overlay the hue-rotated copy shifted horizontally by the Shift percentage
                canvas = new Canvas(layered);
                canvas.drawBitmap(hueShifted, (((float) width) * ((float) this.rangedParams[0].getValue())) / 100.0f, 0.0f, null);
                hueShifted.recycle();
            }
            // The user's channel values run with the flag off over the combined layer. The layer
            // is recycled afterwards because applyEffect produced a separate bitmap.
            this.colorFilter.rangedParams[0].setValue(this.rangedParams[2].getValue());
            this.colorFilter.rangedParams[1].setValue(this.rangedParams[3].getValue());
            this.colorFilter.rangedParams[2].setValue(this.rangedParams[4].getValue());
            this.colorFilter.boolParams[0].checked = false;
            complete = this.colorFilter.applyEffect(layered);
            layered.recycle();
            // The hue pass is skipped at 0, which saves one full-size bitmap.
            if (this.rangedParams[1].getValue() != 0) {
                this.hueFilter.rangedParams[0].setValue(this.rangedParams[1].getValue());
                this.hueFilter.boolParams[0].checked = false;
                Bitmap hued = this.hueFilter.applyEffect(complete);
                complete.recycle();
                complete = hued;
            }
            if (!this.boolParams[0].checked) {
                return complete;
            }
            // Only vignette parameter 1 is set here; the other vignette parameters keep whatever
            // values the instance already holds.
            this.vignetteFilter.rangedParams[1].setValue(100);
            Bitmap result = this.vignetteFilter.applyEffect(complete);
            complete.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        randomizeRangedParamInRange(0, 5, 15);
        this.boolParams[0].checked = true;
    }
}

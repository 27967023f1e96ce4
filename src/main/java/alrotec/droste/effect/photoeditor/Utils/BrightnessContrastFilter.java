/*
 * Adjusts brightness and contrast by running up to two ContrastFilter passes, one per parameter,
 * and skips each pass while its parameter sits at its neutral value. When both run, the brightness
 * result feeds the contrast pass and is then recycled. Any exception yields null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class BrightnessContrastFilter extends BaseEffect {
    public BrightnessContrastFilter() {
        this.effectType = EffectType.BrightnessContrast;
        this.rangedParams[0] = new EffectParam("Brightness", 0, -200, 200);
        this.rangedParams[1] = new EffectParam("Contrast", 100, 0, 500);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            Bitmap result = null;
            // Brightness 0 is neutral. Dividing by 200 maps the -200..200 range onto -1..1, so 100
            // becomes 0.5.
            if (this.rangedParams[0].getValue() != 0) {
                ContrastFilter filterBrightness = new ContrastFilter();
                filterBrightness.setBrightness(((float) this.rangedParams[0].getValue()) / 200.0f);
                result = filterBrightness.applyEffect(bitmap);
            }
            // Contrast 100 is neutral. Dividing by 100 gives the factor, so 250 becomes 2.5.
            if (this.rangedParams[1].getValue() != 100) {
                Bitmap result2 = null;
                ContrastFilter filterContrast = new ContrastFilter();
                filterContrast.setContrast(((float) this.rangedParams[1].getValue()) / 100.0f);
                if (result != null) {
                    result2 = filterContrast.applyEffect(result);
                    result.recycle();
                } else {
                    result2 = filterContrast.applyEffect(bitmap);
                }
                result = result2;
            }
            // With both parameters neutral, BitmapUtils.copy of the input is returned instead of
            // the input itself.
            if (result == null) {
                return BitmapUtils.copy(bitmap);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

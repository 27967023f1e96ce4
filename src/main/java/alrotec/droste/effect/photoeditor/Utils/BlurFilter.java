package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class BlurFilter extends GaussianBlurFilter {
    public BlurFilter() {
        this(10);
    }

    public BlurFilter(int radius) {
        this.effectType = EffectType.GaussianBlur;
        this.rangedParams[0] = new EffectParam("Radius", "px", radius, 1, 200);
    }

    public BlurFilter(boolean fast, int radius) {
        this(radius);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        return BitmapUtils.copy(bitmap);
    }
}

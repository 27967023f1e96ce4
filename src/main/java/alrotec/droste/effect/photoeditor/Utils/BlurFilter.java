package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Gaussian blur: builds GaussianBlurFilter's kernel from Radius (rangedParams[0], the kernel width
 * in pixels) and runs its two passes. Alpha is blurred with the colour, so the flag of the
 * two-argument constructor changes nothing. The result is mutable, since callers draw on it.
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
        // The kernel is rebuilt on every call, so a changed Radius takes effect at once.
        buildKernel(this.rangedParams[0].getValue());
        return super.applyEffect(bitmap);
    }

    @Override
    public Bitmap blurVertical(Bitmap bitmap) {
        Bitmap blurred = super.blurVertical(bitmap);
        // The pass output is copied into a mutable bitmap and then recycled, so only the copy
        // stays alive.
        Bitmap result = BitmapUtils.copy(blurred);
        blurred.recycle();
        return result;
    }
}

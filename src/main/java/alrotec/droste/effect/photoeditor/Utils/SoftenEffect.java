package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * A soft fade: each pixel is mixed with a blurred copy of the image by the Amount percentage. The
 * copy is blurred at quarter size, as VignetteEffect does with its mask, with a Gaussian a tenth
 * of the small copy's shorter side wide, then scaled back up.
 */
public class SoftenEffect extends BaseEffect {
    public SoftenEffect() {
        this.rangedParams[0] = new EffectParam("Amount", "%", 50, 0, 100);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int amount = this.rangedParams[0].getValue();
            // The floor of 1 keeps images smaller than 4 px from scaling to nothing.
            Bitmap small = BitmapUtils.scale(bitmap, Math.max(1, width / 4), Math.max(1, height / 4));
            // For example, 800 x 600 becomes 200 x 150, which blurs with 15. The blur is never
            // below 3.
            Bitmap smallBlurred = new BlurFilter(Math.max(3, Math.min(small.getWidth(), small.getHeight()) / 10)).applyEffect(small);
            // Intermediate bitmaps are recycled as soon as they are used, to keep the peak memory
            // down.
            small.recycle();
            Bitmap blurred = BitmapUtils.scale(smallBlurred, width, height);
            smallBlurred.recycle();
            int[] pixels = new int[width * height];
            int[] soft = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            blurred.getPixels(soft, 0, width, 0, 0, width, height);
            blurred.recycle();
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int q = soft[i];
                int color = 0;
                // All four channels are mixed, alpha included. The >>> keeps the alpha byte from
                // sign-extending.
                for (int shift = 0; shift < 32; shift += 8) {
                    int a = (p >>> shift) & 0xFF;
                    // For example, a = 100, blurred 200, Amount 50 gives 150. A mix of two bytes
                    // always stays within a byte.
                    color |= (a + (((q >>> shift) & 0xFF) - a) * amount / 100) << shift;
                }
                pixels[i] = color;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}

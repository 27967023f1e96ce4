/*
 * Builds glow, neon-glow and unsharp-mask results from a bitmap and a blurred version of it. The
 * constructor picks the three ranged parameters by effect type and adds a color parameter only for
 * Glow and NeonGlow. applyGlow reads those parameters, blurs the input (after an inverting tint
 * for NeonGlow), then mixes source and blur per channel for every pixel. Alpha comes from the
 * source pixel, or from a second bitmap when one is passed, and any exception during processing
 * yields null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class GlowEffect extends BaseEffect {

    public GlowEffect(EffectType effectType) {
        this.effectType = effectType;
        // Every type other than Glow and NeonGlow gets the sharpening parameter set, and
        // extraIntParams[0] is not assigned here.
        if (effectType != EffectType.Glow && effectType != EffectType.NeonGlow) {
            this.rangedParams[0] = new EffectParam("Amount", "BuildConfig.FLAVOR", 20, 0, 100);
            this.rangedParams[1] = new EffectParam("Radius", "px", 30, 1, 100);
            this.rangedParams[2] = new EffectParam("Threshold", "BuildConfig.FLAVOR", 0, 0, 100);
            return;
        }
        this.rangedParams[0] = new EffectParam("Strength", "BuildConfig.FLAVOR", 20, 0, 100);
        this.rangedParams[1] = new EffectParam("Radius", "px", 80, 5, 100, true);
        this.rangedParams[2] = new EffectParam("Threshold", "BuildConfig.FLAVOR", 0, 0, 100, true);
        // The boolean argument is true for Glow and false for NeonGlow.
        this.extraIntParams[0] = new ColorParam("Color", 7722014, effectType == EffectType.Glow);
    }

    // Inverts each color channel and scales it by the chosen color, keeping alpha.
    private void tintPixels(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int red = this.extraIntParams[0].getRed();
            int green = this.extraIntParams[0].getGreen();
            int blue = this.extraIntParams[0].getBlue();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int index = (y * width) + x;
                    int pixel = pixels[index];
                    // Worked example: a green of 55 with a tint green of 200 becomes (255 - 55) *
                    // 200 / 255 = 156; each mask keeps a result inside its own byte.
                    pixels[index] = ((((255 - ((pixel >> 8) & 255)) * green) / 255) << 8) & 65280
                            | (pixel & -16777216)
                            | ((((255 - ((pixel >> 16) & 255)) * red) / 255) << 16) & 16711680
                            | (((255 - (pixel & 255)) * blue) / 255) & 255;
                }
            }
            // Writes back in place, so the bitmap must be mutable; otherwise the exception is
            // caught and the bitmap keeps its old pixels.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception unused) {
        }
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        // Passing null keeps each source pixel's own alpha.
        return applyGlow(bitmap, null);
    }

    /**
     * When alphaSource is given, it must be at least as large as bitmap, because getPixel outside
     * its bounds throws and the method then returns null.
     */
    public Bitmap applyGlow(Bitmap bitmap, Bitmap alphaSource) {
        Bitmap blurred;
        Bitmap tinted;
        try {
            int amount = this.rangedParams[0].getValue();
            int radius = this.rangedParams[1].getValue();
            int threshold = this.rangedParams[2].getValue();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] srcPixels = new int[(width * height)];
            int[] blurPixels = new int[(width * height)];
            if (this.effectType == EffectType.NeonGlow) {
                // NeonGlow tints a copy so the caller's bitmap is untouched; the source pixels
                // below then come from the inverted copy, not the original.
                tinted = BitmapUtils.copy(bitmap);
                tintPixels(tinted);
                blurred = new BlurFilter(radius).applyEffect(tinted);
                tinted.getPixels(srcPixels, 0, width, 0, 0, width, height);
                // The copy is recycled only after both the blur and getPixels have read it.
                BitmapUtils.recycle(tinted);
                blurred.getPixels(blurPixels, 0, width, 0, 0, width, height);
            } else {
                blurred = new BlurFilter(radius).applyEffect(bitmap);
                bitmap.getPixels(srcPixels, 0, width, 0, 0, width, height);
                blurred.getPixels(blurPixels, 0, width, 0, 0, width, height);
            }
            // The blur is recycled once its pixels sit in blurPixels; from here only the arrays
            // are used.
            BitmapUtils.recycle(blurred);
            int[] outPixels = new int[(width * height)];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int index = (y * width) + x;
                    int pixel = srcPixels[index];
                    int r = (pixel >> 16) & 255;
                    int g = (pixel >> 8) & 255;
                    int b = pixel & 255;
                    int blurPixel = blurPixels[index];
                    int blurR = (blurPixel >> 16) & 255;
                    int blurG = (blurPixel >> 8) & 255;
                    int blurB = blurPixel & 255;
                    // Glow adds the blurred image; unsharp mask subtracts it where the difference reaches the threshold.
                    if (this.effectType == EffectType.Glow || this.effectType == EffectType.NeonGlow) {
                        // Example: amount 20 gives factor 120, so r 100 with blurR 200 becomes
                        // (12000 + 4000) / 100 = 160.
                        int factor = amount + 100;
                        r = Math.max(0, Math.min(255, ((r * factor) + (blurR * amount)) / 100));
                        g = Math.max(0, Math.min(255, ((g * factor) + (blurG * amount)) / 100));
                        b = Math.max(0, Math.min(255, ((b * factor) + (amount * blurB)) / 100));
                    } else {
                        if (Math.abs(r - blurR) >= threshold) {
                            // Example: amount 20, r 150, blurR 100 gives (30 * 150 - 20 * 100) /
                            // 10 = 250; with threshold 0 every channel is processed, and an equal
                            // blur leaves it unchanged.
                            r = Math.max(0, Math.min(255, (((amount + 10) * r) - (amount * blurR)) / 10));
                        }
                        if (Math.abs(g - blurG) >= threshold) {
                            g = Math.max(0, Math.min(255, (((amount + 10) * g) - (amount * blurG)) / 10));
                        }
                        if (Math.abs(b - blurB) >= threshold) {
                            b = Math.max(0, Math.min(255, (((amount + 10) * b) - (amount * blurB)) / 10));
                        }
                    }
                    if (alphaSource != null) {
                        // Alpha is read per pixel from alphaSource with getPixel.
                        outPixels[index] = ((b & 255) | (alphaSource.getPixel(x, y) & -16777216) | ((r << 16) & 16711680) | ((g << 8) & 65280));
                    } else {
                        outPixels[index] = (pixel & -16777216) | ((r << 16) & 16711680) | (g << 8 & 65280) | (b & 255);
                    }
                }
            }
            // The result is a new ARGB_8888 bitmap; the input is neither changed nor recycled
            // here.
            return Bitmap.createBitmap(outPixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        randomizeRangedParamInRange(0, 10, 50);
        randomizeRangedParamInRange(1, 10, 60);
        // Threshold is reset to 0, so sharpening touches every channel.
        this.rangedParams[2].setValue(0);
        // The color is randomized only when a color parameter exists, which this constructor
        // creates only for the two glow types.
        if (this.extraIntParams[0] != null) {
            this.extraIntParams[0].setColor(ColorUtils.randomColor(this.random));
        }
    }
}

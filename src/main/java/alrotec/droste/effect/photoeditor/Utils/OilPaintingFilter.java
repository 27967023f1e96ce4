/*
 * Turns each pixel into the average colour of its most common brightness level within a square
 * window around it, which gives an oil-paint look. Neighbours are sorted into coarseness + 1
 * luminance bins, each bin keeping a count and red, green and blue sums. The fullest bin's average
 * becomes the output colour, and the source alpha is kept. Any exception makes the method return
 * null instead of a new ARGB_8888 bitmap.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class OilPaintingFilter extends BaseEffect {
    public OilPaintingFilter() {
        this.effectType = EffectType.OilPainting;
        this.rangedParams[0] = new EffectParam("Brush Size", "", 4, 1, 8);
        this.rangedParams[1] = new EffectParam("Coarseness", "", 50, 3, 255);
    }

    @Override
    public Bitmap applyEffect(Bitmap sourceBitmap) {
        try {
            int i;
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int[] srcPixels = new int[(width * height)];
            int[] tgtPixels = new int[srcPixels.length];
            sourceBitmap.getPixels(srcPixels, 0, width, 0, 0, width, height);
            int coarseness = this.rangedParams[1].getValue();
            // One bin per quantised intensity from 0 to coarseness inclusive.
            int[] intensityCount = new int[(coarseness + 1)];
            int[] sumR = new int[intensityCount.length];
            int[] sumG = new int[intensityCount.length];
            int[] sumB = new int[intensityCount.length];
            int bSize = this.rangedParams[0].getValue();
            // The window spans bSize pixels on each side, so the default of 4 gives a 9x9 window.
            int windowSize = (bSize * 2) + 1;
            int y = 0;
            while (y < height) {
                int x = 0;
                while (x < width) {
                    // Bins are cleared for every output pixel because the window moves.
                    for (i = 0; i < intensityCount.length; i++) {
                        intensityCount[i] = 0;
                        sumR[i] = 0;
                        sumG[i] = 0;
                        sumB[i] = 0;
                    }
                    int dy = 0;
                    while (dy < windowSize) {
                        // Rows and columns outside the image are skipped, so border pixels average
                        // over fewer samples.
                        if ((y + dy) - bSize >= 0) {
                            if ((y + dy) - bSize > height - 1) {
                                break;
                            }
                            int j = 0;
                            while (j < windowSize) {
                                if ((x + j) - bSize >= 0) {
                                    if ((x + j) - bSize > width - 1) {
                                        break;
                                    }
                                    int pixel = srcPixels[(((y + dy) - bSize) * width) + ((x + j) - bSize)];
                                    int r = (pixel >> 16) & 255;
                                    int g = (pixel >> 8) & 255;
                                    int b = pixel & 255;
                                    // Weights the channels 299/587/114 per thousand and scales the
                                    // result to 0..coarseness. With coarseness 50, white maps to
                                    // 50 and grey 128 maps to 6400000 / 255 / 1000 = 25.
                                    int curIntensity = (((((r * 299) + (g * 587)) + (b * 114)) * coarseness) / 255) / 1000;
                                    intensityCount[curIntensity] = intensityCount[curIntensity] + 1;
                                    sumR[curIntensity] = sumR[curIntensity] + r;
                                    sumG[curIntensity] = sumG[curIntensity] + g;
                                    sumB[curIntensity] = sumB[curIntensity] + b;
                                }
                                j++;
                            }
                        }
                        dy++;
                    }
                    int curMax = 0;
                    int maxIndex = 0;
                    i = 0;
                    // The strict comparison keeps the lowest level on ties. The centre pixel is
                    // always counted, so curMax is at least 1 and the divisions below are defined.
                    while (i <= coarseness) {
                        if (intensityCount[i] > curMax) {
                            curMax = intensityCount[i];
                            maxIndex = i;
                        }
                        i++;
                    }
                    // Keeps the source alpha byte (mask 0xFF000000) and places the red average in
                    // bits 16-23; green and blue are ORed in next.
                    tgtPixels[(y * width) + x] = (-16777216 & srcPixels[(y * width) + x]) | (((sumR[maxIndex] / curMax) << 16) & 16711680);
                    int index = (y * width) + x;
                    tgtPixels[index] = (((sumG[maxIndex] / curMax) << 8) & 65280) | tgtPixels[index];
                    index = (y * width) + x;
                    tgtPixels[index] = tgtPixels[index] | ((sumB[maxIndex] / curMax) & 255);
                    x++;
                }
                y++;
            }
            return Bitmap.createBitmap(tgtPixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}

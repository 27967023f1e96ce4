/*
 * Blurs an image while keeping edges: each channel of a pixel is averaged only with neighbours
 * whose same channel lies within the threshold of it, weighted by the kernel built in the parent
 * class. The blur is separable. applyEffect runs blurHorizontal, rotates the result by 90 degrees,
 * runs blurHorizontal again so rows become the original columns, and rotates back by 270 degrees.
 * Each intermediate bitmap is recycled as soon as the next one exists.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

public class EdgePreservingBlurFilter extends GaussianBlurFilter {
   public EdgePreservingBlurFilter() {
      this.effectType = BaseEffect.EffectType.EdgePreservingBlur;
      // Radius defaults to 20 px within 5..200; threshold defaults to 10 within 0..100 and is
      // compared per channel on the 0..255 scale.
      super.rangedParams[0] = new EffectParam("Radius", "px", 20, 5, 200);
      super.rangedParams[1] = new EffectParam("Threshold", "", 10, 0, 100);
   }

   @Override
   public Bitmap applyEffect(Bitmap bitmap) {
      try {
         int radius = super.rangedParams[0].getValue();
         // A zero radius skips the blur but still returns a new bitmap rather than the input.
         if(radius == 0) {
            return BitmapUtils.copy(bitmap);
         }
         // Fills kernel and kernelSize from the radius; blurHorizontal reads both, so this must
         // run first.
         this.buildKernel(radius);
         // horizontal pass, then the same pass on the image rotated by 90 degrees for the vertical direction
         Bitmap horizontal = this.blurHorizontal(bitmap);
         if(horizontal == null) {
            return horizontal;
         }
         Bitmap rotated = new FlipEffect(BaseEffect.EffectType.Rotate90).applyEffect(horizontal);
         horizontal.recycle();
         if(rotated == null) {
            return rotated;
         }
         Bitmap vertical = this.blurHorizontal(rotated);
         rotated.recycle();
         if(vertical == null) {
            return vertical;
         }
         Bitmap result = new FlipEffect(BaseEffect.EffectType.Rotate270).applyEffect(vertical);
         vertical.recycle();
         return result;
      } catch (Exception e) {
         // On failure the caller's own bitmap is returned rather than a copy, so the result and
         // the input can be the same object.
         return bitmap;
      }
   }

   @Override
   public Bitmap blurHorizontal(Bitmap bitmap) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int[] pixels = new int[width * height];
      int[] output = new int[width * height];
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      // The channel test below is strict, so a threshold of 0 admits no sample and every output
      // channel is 0, while a threshold of 1 admits only samples equal to the centre.
      int threshold = super.rangedParams[1].getValue();
      // Half the kernel length, clamped to half the image width. The kernel is indexed from its
      // own centre, so a clamped window still takes the middle of the bell.
      int radius = super.kernelSize / 2;
      int halfWidth = width / 2;
      if(radius > halfWidth) {
         radius = halfWidth;
      }

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            int index = y * width + x;
            int pixel = pixels[index];
            int alpha = pixel >> 24 & 255;
            int red = pixel >> 16 & 255;
            int green = pixel >> 8 & 255;
            int blue = pixel & 255;
            int redWeight = 0;
            int alphaWeight = 0;
            int greenWeight = 0;
            int blueWeight = 0;
            double alphaSum = 0.0D;
            double redSum = 0.0D;
            double greenSum = 0.0D;
            double blueSum = 0.0D;

            for(int offset = -radius; offset <= radius; ++offset) {
               int sampleX = x + offset;
               // Samples outside the row are skipped, not clamped, so fewer taps contribute near
               // the edges; since sampleX stays in 0..width-1, index + offset never reaches into
               // another row.
               if(sampleX >= 0 && sampleX < width) {
                  int sample = pixels[index + offset];
                  int sampleAlpha = sample >> 24 & 255;
                  int sampleRed = sample >> 16 & 255;
                  int sampleGreen = sample >> 8 & 255;
                  int sampleBlue = sample & 255;
                  int weight = super.kernel[super.kernelSize / 2 + offset];
                  // With threshold 10 and a centre red of 100, a neighbour red of 95 is summed but
                  // 110 is not, because a difference of 10 is not below 10.
                  if(Math.abs(sampleAlpha - alpha) < threshold) {
                     alphaSum += (double)(sampleAlpha * weight);
                     alphaWeight += weight;
                  }

                  if(Math.abs(sampleRed - red) < threshold) {
                     redSum += (double)(sampleRed * weight);
                     redWeight += weight;
                  }

                  if(Math.abs(sampleGreen - green) < threshold) {
                     greenSum += (double)(sampleGreen * weight);
                     greenWeight += weight;
                  }

                  if(Math.abs(sampleBlue - blue) < threshold) {
                     blueSum += (double)(sampleBlue * weight);
                     blueWeight += weight;
                  }
               }
            }

            // Dividing by the weight of the admitted samples alone keeps the average normalised
            // however many were rejected; with no admitted sample the sum stays 0.
            if(alphaWeight != 0) {
               alphaSum /= (double)alphaWeight;
            }

            if(redWeight != 0) {
               redSum /= (double)redWeight;
            }

            if(greenWeight != 0) {
               greenSum /= (double)greenWeight;
            }

            if(blueWeight != 0) {
               blueSum /= (double)blueWeight;
            }

            // Each channel is clamped to 0..255, truncated toward zero by the int cast and shifted
            // into ARGB order; the ~0xffffff mask keeps only the top byte for alpha.
            output[index] = (int)Math.max(0.0D, Math.min(255.0D, alphaSum)) << 24 & ~0xffffff
                    | 0xff0000 & (int)Math.max(0.0D, Math.min(255.0D, redSum)) << 16
                    | 0xff00 & (int)Math.max(0.0D, Math.min(255.0D, greenSum)) << 8
                    | (int)Math.max(0.0D, Math.min(255.0D, blueSum)) & 0xff;
         }
      }

      return Bitmap.createBitmap(output, width, height, Bitmap.Config.ARGB_8888);
   }
}

/*
 * Builds a four-panel colour collage from one photo. applyEffect fills a canvas twice the height
 * of the effect rectangle with background stripes. It then runs the shared ThresholdFilter four
 * times on the same source, each time with a different tint from intParams. Each result is cropped
 * to the effect rectangle and drawn shifted sideways, and the two lower copies are mirrored. The
 * colorPipeline is reused between passes, so its threshold and tint are overwritten before each
 * call. randomizeAll refreshes the six colours, either independently or from one random palette.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BrooklynFilter extends BaseEffect {
   /**
    * The threshold pass each copy goes through; its tint in extraIntParams[0] is rewritten before
    * every applyEffect call, so after a call it holds the last tint used.
    */
   public ThresholdFilter colorPipeline;

   public BrooklynFilter() {
      this.colorPipeline = new ThresholdFilter();
      this.effectType = BaseEffect.EffectType.BrooklynBridge3;
      super.rangedParams[0] = new ThresholdParameter();
      // Six colours: 0, 5, 2 and 4 tint the four threshold copies in drawing order; 1 is the
      // canvas background and the top stripe; 2 also fills the top layer and the bottom stripe; 3
      // fills the bottom layer.
      super.intParams = new ColorParam[6];
      super.intParams[0] = new ColorParam(32, 96, 160);
      super.intParams[1] = new ColorParam(192, 32, 32);
      super.intParams[2] = new ColorParam(160, 180, 64);
      super.intParams[3] = new ColorParam(64, 140, 210);
      super.intParams[4] = new ColorParam(16, 32, 128);
      super.intParams[5] = new ColorParam(32, 32, 32);
      this.colorPipeline.boolParams[0].checked = false;
      this.colorPipeline.boolParams[1].checked = true;
   }

   @Override
   public Bitmap applyEffect(Bitmap bitmap) {
      try {
         boolean copied = false;
         if(this.requiresConversion(bitmap)) {
            bitmap = BitmapUtils.copy(bitmap);
            copied = true;
         }

         Rect bounds = this.getEffectRect(bitmap);
         int width = bounds.width();
         int height = bounds.height();
         // Width by twice the height: the top row holds the two unflipped copies and the bottom
         // row the two mirrored ones; bounds of 400x300 give a 400x600 canvas.
         Bitmap result = BitmapUtils.createBitmap(width, height * 2, super.intParams[1].getColor(), false);
         Rect sourceRect = new Rect(0, 0, width, height);
         Bitmap upperLayer = BitmapUtils.createBitmap(width, height, super.intParams[2].getColor(), false);
         Bitmap lowerLayer = BitmapUtils.createBitmap(width, height, super.intParams[3].getColor(), false);
         Paint paint = new Paint();
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(super.intParams[1].getColor());
         paint.setAntiAlias(false);
         Canvas canvas = new Canvas(upperLayer);
         // Left-half stripe; the rect's height*4 reaches past the layer and is clipped to its
         // bottom edge, giving 0..200 by 0..300 for a 400x300 rectangle.
         canvas.drawRect(new Rect(0, 0, width / 2, height * 4), paint);
         paint.setColor(super.intParams[2].getColor());
         canvas = new Canvas(lowerLayer);
         // On the bottom layer the stripe is only a sixth of the width, 66 px for width 400 by
         // integer division.
         canvas.drawRect(new Rect(0, 0, width / 6, height * 2), paint);
         canvas = new Canvas(result);
         canvas.drawBitmap(upperLayer, 0.0F, 0.0F, null);
         canvas.drawBitmap(lowerLayer, 0.0F, (float)upperLayer.getHeight(), null);
         BitmapUtils.recycle(upperLayer);
         BitmapUtils.recycle(lowerLayer);
         // Copies this filter's threshold into the pipeline before the first pass; it stays in
         // place for the remaining three passes.
         this.colorPipeline.rangedParams[0].setValue(super.rangedParams[0].getValue());
         this.colorPipeline.extraIntParams[0].setColor(super.intParams[0].getColor());
         Bitmap filtered = this.colorPipeline.applyEffect(bitmap);
         Bitmap cropped = BitmapUtils.crop(filtered, bounds);
         BitmapUtils.recycle(filtered);
         // First top copy is shifted right by a tenth of the width: for width 400 it lands at x
         // 40..440, and the 40 px past the right edge are clipped.
         canvas.drawBitmap(cropped, sourceRect, new Rect(width / 10, 0, width / 10 + width, height), null);
         BitmapUtils.recycle(cropped);
         this.colorPipeline.extraIntParams[0].setColor(super.intParams[5].getColor());
         filtered = this.colorPipeline.applyEffect(bitmap);
         cropped = BitmapUtils.crop(filtered, bounds);
         BitmapUtils.recycle(filtered);
         // Second top copy is shifted left by the same tenth, x -40..360 for width 400, and is
         // drawn over the first where they overlap.
         canvas.drawBitmap(cropped, sourceRect, new Rect(-width / 10, 0, -width / 10 + width, height), null);
         BitmapUtils.recycle(cropped);
         this.colorPipeline.extraIntParams[0].setColor(super.intParams[2].getColor());
         filtered = this.colorPipeline.applyEffect(bitmap);
         cropped = BitmapUtils.crop(filtered, bounds);
         BitmapUtils.recycle(filtered);
         // Bottom copies are mirrored left to right and offset by only a twentieth of the width,
         // -20..380 and then 20..420 for width 400.
         FlipEffect flipEffect = new FlipEffect(BaseEffect.EffectType.FlipHorizontal);
         filtered = flipEffect.applyEffect(cropped);
         BitmapUtils.recycle(cropped);
         canvas.drawBitmap(filtered, sourceRect, new Rect(-width / 20, height, -width / 20 + width, height * 2), null);
         BitmapUtils.recycle(filtered);
         this.colorPipeline.extraIntParams[0].setColor(super.intParams[4].getColor());
         filtered = this.colorPipeline.applyEffect(bitmap);
         cropped = BitmapUtils.crop(filtered, bounds);
         BitmapUtils.recycle(filtered);
         flipEffect = new FlipEffect(BaseEffect.EffectType.FlipHorizontal);
         filtered = flipEffect.applyEffect(cropped);
         BitmapUtils.recycle(cropped);
         canvas.drawBitmap(filtered, sourceRect, new Rect(width / 20, height, width / 20 + width, height * 2), null);
         BitmapUtils.recycle(filtered);

         // Only the bitmap copied for conversion is recycled here; the caller's input is left as
         // it was.
         if(copied) {
            BitmapUtils.recycle(bitmap);
         }

         return result;
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public void randomizeAll(boolean option) {
      // Half the time this picks five unrelated colours, with 3 forced light and 4 forced dark;
      // otherwise it maps palette entries 0..4, so the palette must hold at least five colours.
      if(super.chance(50)) {
         super.intParams[0].setColor(ColorUtils.randomColor(super.random));
         super.intParams[1].setColor(ColorUtils.randomColor(super.random));
         super.intParams[2].setColor(ColorUtils.randomColor(super.random));
         super.intParams[3].setColor(ColorUtils.randomLightColor(super.random));
         super.intParams[4].setColor(ColorUtils.randomDarkColor(super.random));
      } else {
         int[] palette = PaletteUtil.randomPalette(super.random, true);
         super.intParams[0].setColor(palette[1]);
         super.intParams[1].setColor(palette[2]);
         super.intParams[2].setColor(palette[4]);
         super.intParams[3].setColor(palette[3]);
         super.intParams[4].setColor(palette[0]);
      }

      // The second top-row tint is always a fresh random dark colour, whichever branch ran.
      super.intParams[5].setColor(ColorUtils.randomDarkColor(super.random));
   }
}

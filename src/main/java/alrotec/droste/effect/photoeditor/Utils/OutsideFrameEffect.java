/*
 * Adds a solid-colour border around an image by making a larger bitmap filled with the chosen
 * colour and drawing the input inside it at the border offset. When the framed size passes the
 * device cache limit, the output is shrunk and the input is drawn scaled into the matching inner
 * rectangle. Parameters hold the horizontal and vertical border widths, a flag that links the
 * vertical width to the horizontal one, and the fill colour.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class OutsideFrameEffect extends BaseEffect {

    public OutsideFrameEffect() {
        this.effectType = BaseEffect.EffectType.OutsideFrame;
        this.rangedParams[0] = new EffectParam("Horizontal", "px", 50, 0, 400);
        this.rangedParams[1] = new EffectParam("Vertical", "px", 50, 0, 400);
        this.boolParams[0] = new BoolOption("Vertical = Horizontal", Boolean.valueOf(true));
        this.extraIntParams[0] = new ColorParam("Color", Color.WHITE);
    }

    @Override
    public Bitmap applyEffect(Bitmap input) {
        if (input == null) {
            return null;
        }
        
        try {
            Point newSize;
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            int frameHorizontal = this.rangedParams[0].getValue();
            // With the link flag set, the vertical slider is ignored and both borders use the
            // horizontal width.
            int frameVertical = this.boolParams[0].checked ? frameHorizontal : this.rangedParams[1].getValue();
            // Each border is added on both sides, so a 1000x800 input with 50 px borders gives
            // 1100x900.
            Point outputSize = new Point(inputWidth + frameHorizontal * 2, inputHeight + frameVertical * 2);
            int maxSize = DeviceLimits.getFullCacheSize();
            Boolean scaled = outputSize.x > maxSize || outputSize.y > maxSize;
            if (scaled) {
                // Only taken when either side exceeds the cache limit; newSize is the reduced
                // canvas size used below.
                newSize = BitmapUtils.fitSize(outputSize.x, outputSize.y);
            } else {
                newSize = outputSize;
            }
            
            Bitmap output = BitmapUtils.createBitmap(newSize.x, newSize.y, this.extraIntParams[0].getValue(), false);
            Canvas canvas = new Canvas(output);
            if (scaled) {
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                
                // the horizontal ratio scales both axes
                float hRatio = (float) newSize.x / outputSize.x;
                
                Rect src = new Rect(0, 0, inputWidth, inputHeight);
                
                // Border offsets and input size are all scaled by the same ratio; for example, a
                // ratio of 0.5 on a 1100x900 frame with 50 px borders places a 1000x800 input at
                // (25, 25) to (525, 425).
                RectF dst = new RectF((float) frameHorizontal * hRatio, (float) frameVertical * hRatio, (float) (frameHorizontal + inputWidth) * hRatio, (float) (frameVertical + inputHeight) * hRatio);
                
                canvas.drawBitmap(input, src, dst, paint);

            } else {
                // Unscaled, the input is copied pixel for pixel at the border offset, leaving the
                // coloured border exposed on all sides.
                canvas.drawBitmap(input, (float) frameHorizontal, (float) frameVertical, null);
            }
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // nextInt(20) * 10 + 10 gives widths from 10 to 200 in steps of 10.
        this.rangedParams[0].setValue((random.nextInt(20) * 10) + 10);
        this.rangedParams[1].setValue((random.nextInt(20) * 10) + 10);
        // Linking is forced on, so the randomized vertical value above has no effect until the
        // flag is cleared.
        this.boolParams[0].checked = true;
        this.extraIntParams[0].setColor(ColorUtils.randomColor(random));
    }
}

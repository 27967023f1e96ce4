/*
 * Keeps a rectangular or oval selection, defined by a centre point plus the Width and Height
 * params, and applies work only inside it. applyEffect crops the selected area, runs another
 * effect or a frame with that effect on it, and paints the result back into a copy of the whole
 * image. cropOnly returns just the selected area. When a ratio is chosen in the Ratio list, every
 * size change is routed through syncHeight, which derives Height from Width. setImage records the
 * image aspect that the "Original picture" ratio needs, and appliedRect lets hasMoved tell whether
 * the selection changed since the last apply.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropSelection extends BaseEffect {

    public RectF selectionRect = null;
    public PointF center = new PointF(0, 0);
    /**
     * Width-to-height ratios for Ratio list entries 2 to 14, indexed by list index minus 2: entry
     * 2 "1 : 1" maps to 1, and entry 11 "16 : 9" maps to aspectRatios[9] = 16/9.
     */
    private final float[] aspectRatios={1,1.5f,0.66666667f,4/3f,0.75f,5/3f,0.6f,1.25f,0.8f,16/9f,9/16f,2,0.5f};
    /**
     * Width divided by height of the last bitmap given to setImage; stays 1 until that call.
     */
    private float imageAspect=1f;
    /**
     * Rectangle used by the last successful applyEffect; null until then, which keeps hasMoved
     * false.
     */
    private Rect appliedRect = null;

    public CropSelection() {
        this.effectType = EffectType.Selection;

        rangedParams[0] = new EffectParam("Width", "px", 400, 1, DeviceLimits.getFullCacheSize());
        rangedParams[1] = new EffectParam("Height", "px", 400, 1, DeviceLimits.getFullCacheSize());

        boolParams[0] = new BoolOption("Oval", false);

        listParams[0] = new CategoryParameter("Ratio", 0, new String[]{"No fixed ratio", "Original picture", "1 : 1",
                "3 : 2", "2 : 3", "4 : 3","3 : 4", "5 : 3", "3 : 5", "5 : 4", "4 : 5", "16 : 9", "9 : 16", "2 : 1", "1 : 2"}, false);

        this.text = "Use the selection tool to make selections. If you select a part of the picture all adjustments and effects will be applied only to the selected area. Choose Image > Crop to crop the selected area or use Copy and Paste to copy your selection and paste it.";
    }

    /**
     * Returns an unchanged copy when clipRect yields null, and returns null if any step throws.
     * The crop uses the unclipped rectangle, but drawing targets the clipped one, so the processed
     * bitmap is scaled from its full bounds into the visible area.
     */
    public Bitmap applyEffect(final Bitmap input, FrameEffect frame, BaseEffect effect) {
        try {
            Bitmap result = BitmapUtils.copy(input);
            Rect curRect = currentRect();

            Rect actualCurRect = BitmapUtils.clipRect(input, curRect);
            if (actualCurRect == null) //selection area fuera del limite	
                return result;

            Bitmap selected = BitmapUtils.crop(input, curRect);
            Bitmap processed;
            if (frame == null)
                processed = effect.applyEffect(selected);
            else
                processed = frame.applyFrame(selected, effect);
            // The effect or frame must return a new bitmap: if it returned selected itself, the
            // recycled bitmap would reach drawBitmap and the catch would turn the call into null.
            BitmapUtils.recycle(selected);


            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // The mask is applied before drawing, and applyOvalMask recycles the bitmap it is
            // given, so processed is reassigned to its result.
            if (boolParams[0].checked)
                processed = applyOvalMask(processed, actualCurRect, curRect);
            canvas.drawBitmap(processed,
                    new Rect(0, 0, processed.getWidth(), processed.getHeight()),
                    actualCurRect, paint);

            BitmapUtils.recycle(processed);

            // appliedRect is set only after drawing succeeds, so a failed apply leaves hasMoved
            // comparing against the previous rectangle.
            appliedRect = curRect;
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    public Bitmap cropOnly(final Bitmap input) {
        try {
            Rect curRect = currentRect();

            Rect actualCurRect = BitmapUtils.clipRect(input, curRect);
            if (actualCurRect == null) //selection area fuera del limite
                return null;

            Bitmap result = BitmapUtils.crop(input, curRect);

            if (boolParams[0].checked && result != null)
                result = applyOvalMask(result, actualCurRect, curRect);

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * w / 2 is integer division, so odd sizes lose a pixel. With centre (100,100) and Width 401,
     * left = 100 - 200 = -100 and right = 300, which gives a width of 400.
     */
    private Rect currentRect() {
        int w = rangedParams[0].getValue();
        int h = rangedParams[1].getValue();
        return new Rect((int) (center.x - w / 2), (int) (center.y - h / 2),
                (int) (center.x + w / 2), (int) (center.y + h / 2));
    }

    /**
     * Produces a bitmap the size of the visible rectangle holding only the oval part of input.
     * When the selection is clipped, input is first placed at its offset inside a full-size
     * bitmap, so the oval is shaped for the whole selection and not just the visible part. For
     * example, full.left = -50 and cur.left = 0 give offX = 50, and the translate shifts the oval
     * 50 px left so that its clipped edge falls outside the result.
     */
    private Bitmap applyOvalMask(Bitmap input, Rect cur, Rect full) {
        Bitmap result = BitmapUtils.createBitmap(cur.width(), cur.height(), -1, true);

        Canvas canvas = new Canvas(result);
        if (cur.left == full.left && cur.top == full.top && cur.width() == full.width() && cur.height() == full.height())
            canvas.drawOval(new RectF(0, 0, result.getWidth(), result.getHeight()), PaintFactory.createBitmapPaint(input));
        else {

            Bitmap padded = BitmapUtils.createBitmap(full.width(), full.height(), -1, true);
            int offX = cur.left - full.left;
            int offY = cur.top - full.top;
            Canvas paddedCanvas = new Canvas(padded);
            paddedCanvas.drawBitmap(input, offX, offY, null);
            Paint paint = PaintFactory.createBitmapPaint(padded);


            canvas.translate(-offX, -offY);
            canvas.drawOval(new RectF(0, 0, full.width(), full.height()), paint);

            BitmapUtils.recycle(padded);
        }
        BitmapUtils.recycle(input);
        return result;
    }

    /**
     * Compares position and size with the last applied rectangle; it stays false until one
     * applyEffect succeeds.
     */
    public boolean hasMoved() {
        if (appliedRect != null) {
            Rect curRect = currentRect();
            return appliedRect.left != curRect.left ||
                    appliedRect.top != curRect.top ||
                    appliedRect.width() != curRect.width() ||
                    appliedRect.height() != curRect.height();
        }

        return false;
    }

    public int getSelectionWidth() {
        return rangedParams[0].getValue();
    }

    /**
     * Builds the on-screen rectangle around x, y with the pixel sizes multiplied by scale, so
     * Width 400 at scale 0.5 becomes 200 units wide.
     */
    public void setSelectionRect(float x, float y, float scale) {
        float w = rangedParams[0].getValue() * scale;
        float h = rangedParams[1].getValue() * scale;
        selectionRect = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
    }

    public void setCenter(PointF point) {
        this.center = point;
    }

    /**
     * Height goes through syncHeight, so with a fixed ratio heightScale is ignored and Height
     * follows the scaled Width.
     */
    public void scale(double widthScale, double heightScale) {
        rangedParams[0].setValue((int) (rangedParams[0].getValue() * widthScale));
        syncHeight((int) (rangedParams[1].getValue() * heightScale));
    }

    /**
     * Keeps the current height-to-width ratio when no ratio is fixed: 400x300 gives 0.75, so
     * setting 800 gives a Height of 600. Width never drops below 1 because of its range, so the
     * division is always defined.
     */
    public void setWidth(int value) {
        float aspect = rangedParams[1].getValue() / ((float)rangedParams[0].getValue());
        rangedParams[0].setValue(value);
        syncHeight((int)(value*aspect));
    }

    /**
     * A null bitmap changes nothing. With changeBoth, both sizes come from the rectangle that
     * findBounds returns when given half the image width and height. Otherwise only the ratio is
     * re-applied to the current Height.
     */
    public void setImage(Bitmap bitmap, boolean changeBoth) {
        if(bitmap != null) {
            int iw=bitmap.getWidth();
            int ih=bitmap.getHeight();
            imageAspect=(float)iw/(float)ih;
            if(changeBoth){
                Rect r=BitmapUtils.findBounds(bitmap,0,0,iw*50/100,ih*50/100,false);
                rangedParams[0].setValue(r.width());
                syncHeight(r.height());
            }else
                syncHeight(rangedParams[1].getValue());
        }
    }

    /**
     * Ratio index 1 uses the image aspect, indexes 2 to 14 use the table, and index 0 keeps the
     * supplied height. For example, "16 : 9" with Width 1600 sets Height to 1600 / (16/9) = 900.
     */
    private void syncHeight(int original){
        int aspectSel=listParams[0].getIndex();
        int w=rangedParams[0].getValue();
        if(aspectSel==1) //Original
            rangedParams[1].setValue((int)(((float)w)/imageAspect));
        else if(aspectSel-2>=0 && aspectSel-2<aspectRatios.length) //hay ratio
            rangedParams[1].setValue((int)(((float)w)/aspectRatios[aspectSel-2]));
        else //No fixed
            rangedParams[1].setValue(original);

    }

}

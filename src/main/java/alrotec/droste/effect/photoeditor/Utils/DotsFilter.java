/*
 * Draws a checkerboard of round dots in one colour over a flat background of another, sized from
 * the image width. Count sets the grid cell, and Size sets the dot diameter within each cell.
 * Invert swaps the two colours. randomizeAll picks new values but keeps the Smooth choice the user
 * made.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DotsFilter extends BaseEffect {

    public DotsFilter() {
        effectType = EffectType.Dots;

        rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 10, 1, 100);
        rangedParams[1] = new EffectParam("Size", "%", 60, 1, 100);

        boolParams[0] = new BoolOption("Invert", false);
        boolParams[1] = new SmoothSetting(false);

        extraIntParams[0] = new ForegroundColorSetting(234, 22, 46);
        extraIntParams[1] = new BackgroundColor(255, 224, 64);
    }

    @Override
    public Bitmap applyEffect(Bitmap input) {
        try {
            int w = input.getWidth();
            int h = input.getHeight();

            // Count is doubled before it divides the width: width 1000 with Count 10 gives 20, so
            // each cell is 50 px.
            int count = rangedParams[0].getValue() * 2;

            int side = Math.max(1, w / count);

            // The dot diameter is (Size+20)% of the cell and at least 1 px. Size 60 gives 40 px on
            // a 50 px cell, with inset=5 on each side.
            float diameter = Math.max(1f, (rangedParams[1].getValue() + 20) * side / 100f);
            float inset = (side - diameter) / 2;

            // The grid spans 1.5 times the doubled count, which overshoots the image: 30 columns
            // of 50 px cover 1500 px on a 1000 px image, and the dots past the edge fall outside
            // the canvas.
            int columns = count * 3 / 2;
            int rows = columns * h / w;

            rows = Math.max(1, rows);

            // Invert swaps which colour fills the background and which fills the dots.
            Bitmap result = BitmapUtils.createBitmap(w, h, boolParams[0].checked ? extraIntParams[0].getValue() : extraIntParams[1].getValue(), false);
            Canvas canvas = new Canvas(result);

            Paint paint = PaintFactory.createFillPaint(boolParams[0].checked ? extraIntParams[1].getValue() : extraIntParams[0].getValue(), true);

            for (int ix = 0; ix < columns; ix++)
                for (int iy = 0; iy < rows; iy++)
                    if (((ix + iy) % 2) == 1) {
                        float x = ix * side;
                        float y = iy * side;
                        canvas.drawOval(new RectF(x + inset, y + inset, x + side - inset, y + side - inset), paint);
                    }

            if (boolParams[1].checked)
                copyAlpha(input, result);

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // The Smooth flag is read before super.randomizeAll runs and written back afterwards, so
        // randomizing leaves it unchanged.
        boolean smooth = boolParams[1] == null ? false : boolParams[1].checked;

        super.randomizeAll(option);

        randomizeRangedParamInRange(0, 5, 30);
        randomizeRangedParamInRange(1, 40, 90);

        boolParams[0].checked = chance(25);
        boolParams[1].checked = smooth;
    }
}

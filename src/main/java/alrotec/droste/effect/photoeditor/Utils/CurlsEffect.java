/*
 * Cuts a bitmap into a grid of cells, twists each cell on its own and paints the twisted cells
 * back at their original positions on a new bitmap of the same size. The first ranged parameter
 * sets the column count and the second the twist angle. The row count follows from the image's
 * aspect ratio, so cells stay roughly square. Any exception during the process yields null instead
 * of a bitmap.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CurlsEffect extends BaseEffect {
    public CurlsEffect() {
        this.effectType = EffectType.Curls;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 4, 1, 100);
        this.rangedParams[1] = new AngleParameter(25, -100, 100);
    }

    // Splits the image into a grid of cells and twists each cell separately
    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            TwistFilter twistFilter = new TwistFilter(this.rangedParams[1].getValue());
            int colCount = this.rangedParams[0].getValue();
            // Rows come from how many column-width cells fit in the height: 1000x1500 with 4
            // columns gives 1500 / 250 = 6 rows. If the width is below the count, the cell width
            // is zero, the division throws and the catch returns null.
            int rowCount = Math.max(1, originalHeight / (originalWidth / colCount));
            int[] colWidths = new int[colCount];
            int[] rowHeights = new int[rowCount];
            int[] colX = new int[colCount];
            int[] rowY = new int[rowCount];
            int i;
            int baseSize;
            if (colCount == 1) {
                colWidths[0] = originalWidth;
                colX[0] = 0;
            } else {
                baseSize = originalWidth / colCount;
                int mod = originalWidth % colCount;

                for (i = 0; i < colCount; ++i) {
                    // Leftover pixels go one each to the first columns: width 1003 over 4 columns
                    // gives 251, 251, 251, 250 at x 0, 251, 502, 753, so the cells cover the width
                    // exactly.
                    colWidths[i] = i < mod ? baseSize + 1 : baseSize;
                    colX[i] = 0 == i ? 0 : colX[i - 1] + colWidths[i - 1];
                }
            }

            int k;
            if (rowCount == 1) {
                rowHeights[0] = originalHeight;
                rowY[0] = 0;
            } else {
                baseSize = originalHeight / rowCount;
                k = originalHeight % rowCount;

                for (int j = 0; j < rowCount; ++j) {
                    rowHeights[j] = j < k ? baseSize + 1 : baseSize;
                    rowY[j] = 0 == j ? 0 : rowY[j - 1] + rowHeights[j - 1];
                }
            }

            Bitmap result = BitmapUtils.createBitmap(originalWidth, originalHeight);
            Canvas canvas = new Canvas(result);

            for (int column = 0; column < colCount; ++column) {
                for (k = 0; k < rowCount; ++k) {
                    Bitmap segment = BitmapUtils.crop(bitmap, colX[column], rowY[k], colWidths[column], rowHeights[k]);
                    Bitmap twisted = twistFilter.applyEffect(segment);
                    segment.recycle();
                    canvas.drawBitmap(twisted, (float) colX[column], (float) rowY[k], null);
                    twisted.recycle();
                }
            }

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        this.randomizeRangedParamInRange(0, 2, 10);
        this.randomizeRangedParamInRange(1, -50, 50);
    }
}

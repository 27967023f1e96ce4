/*
 * Covers a background-coloured bitmap the size of the source with foreground dots placed on a
 * checkerboard of cells. Each dot's size depends on its distance from the image centre. Count sets
 * the cell size and Size enlarges every dot. Squares draws rectangles instead of ovals, and Invert
 * makes dots grow toward the edges rather than the centre.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class TechnoDotsPreset extends BaseEffect {
    public TechnoDotsPreset() {
        this.effectType = EffectType.TechnoDots;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 21, 5, 100);
        this.rangedParams[1] = new EffectParam("Size", "BuildConfig.FLAVOR", 20, 1, 100);
        this.boolParams[0] = new BoolOption("Squares", Boolean.valueOf(false));
        this.boolParams[1] = new BoolOption("Invert", Boolean.valueOf(false));
        this.boolParams[2] = new SmoothSetting(false);
        this.extraIntParams[0] = new ForegroundColorSetting(255, 255, 255);
        this.extraIntParams[1] = new BackgroundColor(0, 113, 179);
    }

    @Override
    public Bitmap applyEffect(Bitmap srcBmp) {
        try {
            float dotSize;
            int srcW = srcBmp.getWidth();
            int srcH = srcBmp.getHeight();
            // Cell size comes from Count: Count 21 on an 840x630 image gives dotsX 42, dotWidth
            // 840/42 = 20 px, dotsY 63 and rowCount 63·630/840 = 47.
            int dotsX = this.rangedParams[0].getValue() * 2;
            float dotWidth = (float) Math.max(1, srcW / dotsX);
            int dotsY = (dotsX * 3) / 2;
            int rowCount = Math.max(1, (dotsY * srcH) / srcW);
            boolean dotsAsSquares = this.boolParams[0].checked;
            boolean dotsArrangedAsInvert = this.boolParams[1].checked;
            Bitmap result = BitmapUtils.createBitmap(srcW, srcH, this.extraIntParams[1].getColor(), false);
            Canvas resultCanvas = new Canvas(result);
            Paint dotPaint = PaintFactory.createFillPaint(this.extraIntParams[0].getColor(), true);
            float midX = (float) (srcW / 2);
            float midY = (float) (srcH / 2);
            float maxDist = (float) Math.sqrt((double) ((midX * midX) + (midY * midY)));
            // dotX walks dotsY columns and dotY walks rowCount rows, both in steps of dotWidth.
            for (int dotX = 0; dotX < dotsY; dotX++) {
                for (int dotY = 0; dotY < rowCount; dotY++) {
                    // Only cells whose column plus row is odd get a dot, which forms the
                    // checkerboard.
                    if ((dotX + dotY) % 2 == 1) {
                        float startX = ((float) dotX) * dotWidth;
                        // Distance is measured from the cell's top-left corner to the centre, and
                        // maxDist is half the image diagonal.
                        float distX = startX - midX;
                        float startY = ((float) dotY) * dotWidth;
                        float distY = startY - midY;
                        float dist = (float) Math.sqrt((double) ((distX * distX) + (distY * distY)));
                        // dotSize is the dot's full width. It is (100 + 1.5·Size)% of
                        // dotWidth, so Size 20 on a 20 px cell gives 26 px.
                        dotSize = ((1.5f * ((float) this.rangedParams[1].getValue())) + 100.0f) * dotWidth / 100.0f;
                        // With Invert, a dot at the centre vanishes and a dot at maxDist keeps its
                        // full size; without it the opposite holds.
                        if (dotsArrangedAsInvert) {
                            dotSize = (dist / maxDist) * dotSize;
                        } else {
                            dotSize *= 1.0f - (dist / maxDist);
                        }
                        // In the normal mode, cells at or beyond maxDist get a size of zero or
                        // less and are skipped.
                        if (dotSize > 0.0f) {
                            // inset goes negative when the dot is wider than its cell, so the dot
                            // spills into neighbouring cells.
                            float inset = (dotWidth - dotSize) / 2.0f;
                            if (dotsAsSquares) {
                                resultCanvas.drawRect(new RectF(startX + inset, startY + inset, (startX + dotWidth) - inset, (startY + dotWidth) - inset), dotPaint);
                            } else {
                                resultCanvas.drawOval(new RectF(startX + inset, startY + inset, (startX + dotWidth) - inset, (startY + dotWidth) - inset), dotPaint);
                            }
                        }
                    }
                }
            }
            // When the third option, the smooth setting, is checked, source and result are passed
            // to copyAlpha.
            if (this.boolParams[2].checked) {
                copyAlpha(srcBmp, result);
            }
            return result;
        } catch (Exception e) {
            // Any exception while drawing yields null instead of a bitmap.
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // The smooth flag is saved before super.randomizeAll and restored afterwards so it keeps
        // its value; Count and Size are then randomized within narrower ranges.
        boolean smooth = this.boolParams[2] == null ? false : this.boolParams[2].checked;
        super.randomizeAll(option);
        randomizeRangedParamInRange(0, 10, 40);
        randomizeRangedParamInRange(1, 1, 60);
        this.boolParams[2].checked = smooth;
    }
}

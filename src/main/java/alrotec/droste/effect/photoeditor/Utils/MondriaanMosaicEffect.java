/*
 * Reads the bitmap's pixels and cuts the whole area into pieces by repeatedly splitting the
 * largest one. It then fills each piece with its average ARGB and strokes every piece's outline in
 * black on a new bitmap. Rectangles sets the target piece count and Line Width the stroke. A null
 * bitmap or any exception gives null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Splits the image into Mondrian-style rectangles, fills each with the average colour of the
 * pixels under it and outlines them with black lines. The default line width comes from the
 * bitmap given to the constructor.
 */
public class MondriaanMosaicEffect extends BaseEffect {
    public MondriaanMosaicEffect(Bitmap bitmap) {
        this.effectType = EffectType.MondriaanMosaic;
        // The default width is a fortieth of the shorter side, at least 1, or 8 with no bitmap: a
        // 1200x800 bitmap gives 20.
        int lineWidth = bitmap == null ? 8 : Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40);
        this.rangedParams[0] = new EffectParam("Rectangles", "BuildConfig.FLAVOR", 12, 2, 60);
        this.rangedParams[1] = new EffectParam("Line Width", "px", lineWidth, 1, 50);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The largest rectangle is cut across its longer side, at 25 to 75 percent in steps
            // of 5, until there are enough of them or none is left to cut.
            ArrayList<Rect> rects = new ArrayList<>();
            rects.add(new Rect(0, 0, width, height));
            while (rects.size() < this.rangedParams[0].getValue()) {
                // On equal areas the earlier rectangle wins, since only a strictly larger area
                // replaces it.
                Rect largest = rects.get(0);
                for (Rect rect : rects) {
                    if (rect.width() * rect.height() > largest.width() * largest.height()) {
                        largest = rect;
                    }
                }
                // With a longer side of at least 4, a 25% cut is at least one pixel, so no piece
                // ends up empty.
                if (Math.max(largest.width(), largest.height()) < 4) {
                    break;
                }
                int percent = 25 + this.random.nextInt(11) * 5;
                Rect other = new Rect(largest);
                if (largest.width() >= largest.height()) {
                    // Largest keeps the part before the cut and the copy starts at it, so the two
                    // tile the old area exactly: a piece 1000 wide cut at 40% becomes 0..400 and
                    // 400..1000.
                    largest.right = other.left = largest.left + (largest.width() * percent) / 100;
                } else {
                    largest.bottom = other.top = largest.top + (largest.height() * percent) / 100;
                }
                rects.add(other);
            }
            for (Rect rect : rects) {
                // The sums are long so that large pieces cannot overflow them, and n is at least 1
                // because every piece is at least one pixel each way.
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = rect.top; y < rect.bottom; y++) {
                    for (int x = rect.left; x < rect.right; x++) {
                        int c = pixels[y * width + x];
                        a += c >>> 24;
                        r += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                    }
                }
                long n = (long) rect.width() * rect.height();
                // Integer division truncates each channel's average.
                int average = Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = rect.top; y < rect.bottom; y++) {
                    for (int x = rect.left; x < rect.right; x++) {
                        pixels[y * width + x] = average;
                    }
                }
            }
            Bitmap result = BitmapUtils.createBitmap(width, height);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            Canvas canvas = new Canvas(result);
            Paint linePaint = PaintFactory.createPaint(Color.BLACK, Paint.Style.STROKE, false);
            linePaint.setStrokeWidth(this.rangedParams[1].getValue());
            for (Rect rect : rects) {
                // The stroke is centred on each edge, so half of it falls outside the bitmap along
                // the border, and an edge shared by two pieces is drawn twice.
                canvas.drawRect(rect, linePaint);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}

package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Bitmap helpers shared by the effects. Every method that returns a bitmap returns a new, mutable
 * ARGB_8888 bitmap, never the one passed in, so callers may recycle their input afterwards.
 */
public class BitmapUtils {

    /**
     * Recycles the bitmap; null and already recycled bitmaps are ignored.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A new transparent bitmap.
     */
    public static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * A new bitmap filled with color, or fully transparent (0) when transparent is true.
     */
    public static Bitmap createBitmap(int width, int height, int color, boolean transparent) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor replaces every pixel, alpha included.
        bitmap.eraseColor(transparent ? 0 : color);
        return bitmap;
    }

    /**
     * createBitmap with the size of the given bitmap.
     */
    public static Bitmap createFilledBitmapLike(Bitmap bitmap, int color, boolean transparent) {
        return createBitmap(bitmap.getWidth(), bitmap.getHeight(), color, transparent);
    }

    /**
     * The bitmap drawn over a new fill of the same size (see createBitmap).
     */
    public static Bitmap withBackground(Bitmap bitmap, int color, boolean transparent) {
        Bitmap result = createBitmap(bitmap.getWidth(), bitmap.getHeight(), color, transparent);
        // Drawn at the origin at its own size. With the default SRC_OVER, translucent pixels blend
        // with the fill.
        new Canvas(result).drawBitmap(bitmap, 0.0f, 0.0f, null);
        return result;
    }

    /**
     * A mutable ARGB_8888 copy, whatever the config and mutability of the source.
     */
    public static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The part of rect that lies inside the bitmap, or null when they do not overlap.
     */
    public static Rect clipRect(Bitmap bitmap, Rect rect) {
        Rect clipped = new Rect(rect);
        // intersect shrinks clipped in place. It returns false when there is no overlap.
        return clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) ? clipped : null;
    }

    /**
     * The pixels of rect, clipped to the bitmap first, so the result can be smaller than rect.
     * It throws when rect lies wholly outside the bitmap.
     */
    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        Rect area = clipRect(bitmap, rect);
        if (area == null) {
            throw new IllegalArgumentException("Crop area outside the bitmap");
        }
        Bitmap result = createBitmap(area.width(), area.height());
        // The source area maps onto a destination of the same size, so pixels are copied one to
        // one without scaling.
        new Canvas(result).drawBitmap(bitmap, area, new Rect(0, 0, area.width(), area.height()), null);
        return result;
    }

    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        // This overload takes width and height, not right and bottom.
        return crop(bitmap, new Rect(x, y, x + width, y + height));
    }

    /**
     * The centre square of the bitmap. With crop the square has the shorter side and the rest is
     * cut off; otherwise it has the longer side and the bitmap sits centred on transparency.
     */
    public static Bitmap resizeToSquare(Bitmap bitmap, boolean crop) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = crop ? Math.min(width, height) : Math.max(width, height);
        Bitmap result = createBitmap(size, size);
        // When cropping, the offsets are negative and cut the overflow equally from both sides.
        // Example: 300x200 cropped gives 200x200, drawn at (-50, 0). Uncropped it gives 300x300,
        // drawn at (0, 50).
        new Canvas(result).drawBitmap(bitmap, (size - width) / 2, (size - height) / 2, null);
        return result;
    }

    /**
     * A filtered copy scaled to exactly width x height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        Bitmap result = createBitmap(width, height);
        Paint paint = new Paint();
        // Filtering smooths the result when the scale factor is not a whole number.
        paint.setFilterBitmap(true);
        new Canvas(result).drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), paint);
        return result;
    }

    /**
     * A smaller copy for effects whose output grows past the size limit: the longer side becomes
     * two thirds of DeviceLimits.getFullCacheSize(), which leaves room for the borders and margins
     * the callers add (up to about 1.5 times the input). A bitmap already that small is copied as
     * it is.
     */
    public static Bitmap scaleDown(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Math.min(1.0f, ...) leaves smaller bitmaps at their size. Example: with a limit of 2400
        // the longer side may be 1600, so 3200x2400 gives 1600x1200.
        float factor = Math.min(1.0f, (DeviceLimits.getFullCacheSize() * 2.0f / 3.0f) / Math.max(width, height));
        // Math.max(1, ...) stops a very thin bitmap from rounding to a side of 0, which
        // Bitmap.createBitmap rejects.
        return scale(bitmap, Math.max(1, Math.round(width * factor)), Math.max(1, Math.round(height * factor)));
    }

    /**
     * The size reduced proportionally so that neither side exceeds DeviceLimits.getFullCacheSize().
     * A size that already fits comes back unchanged. For example, with a limit of 2400, 4800x1200
     * gives 2400x600.
     */
    public static Point fitSize(int width, int height) {
        int maxSize = DeviceLimits.getFullCacheSize();
        if (width <= maxSize && height <= maxSize) {
            return new Point(width, height);
        }
        float factor = (float) maxSize / Math.max(width, height);
        // Math.min stops float rounding from pushing a side past the limit. Math.max keeps each
        // side at least 1.
        return new Point(Math.max(1, Math.min(maxSize, Math.round(width * factor))), Math.max(1, Math.min(maxSize, Math.round(height * factor))));
    }

    /**
     * Clears the window (x, y, width, height) to transparent, so only the border around it stays
     * filled. The window must lie inside the bitmap.
     */
    public static void fillBorder(Bitmap bitmap, int x, int y, int width, int height) {
        // The new array is all zeros, so every pixel in the window becomes transparent black.
        // setPixels throws if the window does not fit inside the bitmap.
        bitmap.setPixels(new int[width * height], 0, width, x, y, width, height);
    }

    /**
     * The bounds of the visible pixels inside the window (x, y, width, height), clipped to the
     * bitmap. A pixel counts when its alpha is not 0, or, with opaqueOnly, when it is 255. An
     * empty window or one with no such pixel gives an empty rect.
     */
    public static Rect findBounds(Bitmap bitmap, int x, int y, int width, int height, boolean opaqueOnly) {
        Rect window = clipRect(bitmap, new Rect(x, y, x + width, y + height));
        if (window == null) {
            return new Rect();
        }
        int w = window.width();
        int h = window.height();
        // Only the clipped window is read, so the array never exceeds the bitmap's pixels.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, window.left, window.top, w, h);
        int minAlpha = opaqueOnly ? 255 : 1;
        // The bounds start inverted, so right stays -1 when no pixel qualifies.
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                // >>> 24 gives the alpha as 0..255 without sign extension.
                if ((pixels[row * w + col] >>> 24) >= minAlpha) {
                    left = Math.min(left, col);
                    right = Math.max(right, col);
                    top = Math.min(top, row);
                    bottom = Math.max(bottom, row);
                }
            }
        }
        if (right < 0) {
            return new Rect();
        }
        // Adding window.left and window.top turns window coordinates into bitmap coordinates. The
        // + 1 makes right and bottom exclusive.
        return new Rect(window.left + left, window.top + top, window.left + right + 1, window.top + bottom + 1);
    }
}

/*
 * Draws a bitmap into the drawable's bounds either plainly or clipped to a rounded rectangle or
 * circle, by filling drawRoundRect with a BitmapShader. Intrinsic size is the bitmap scaled to the
 * target density. Placement inside the bounds comes from updateDstRect. A dirty flag, set when the
 * bounds, gravity or circular mode change, makes draw recompute the destination rectangle and
 * shader matrix lazily. A corner radius at or below 0.05 removes the shader from the paint, which
 * selects the plain drawBitmap path until the next recompute.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;

import androidx.annotation.Nullable;

public abstract class RoundedBitmapDrawable extends Drawable {
    /**
     * Anti-aliasing and bitmap filtering are on by default.
     */
    private static final int PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
    public final Bitmap bitmap;
    public final Rect destRect = new Rect();
    private float cornerRadius;
    private boolean circular;
    /**
     * Defaults to 160 dpi when no resources are given or a density of 0 is set.
     */
    private int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    private int gravity = Gravity.FILL;
    private final Paint paint = new Paint(PAINT_FLAGS);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF destRectF = new RectF();
    private final BitmapShader shader;
    private int scaledWidth;
    private int scaledHeight;
    /**
     * Starts dirty so that the first draw computes the destination and the shader matrix.
     */
    private boolean dirty = true;

    public RoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        if (resources != null) {
            targetDensity = resources.getDisplayMetrics().densityDpi;
        }
        this.bitmap = bitmap;
        if (bitmap != null) {
            updateScaledSize();
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            shader = new BitmapShader(bitmap, tileMode, tileMode);
        } else {
            // Without a bitmap the intrinsic size is -1 and there is no shader, so draw does
            // nothing.
            scaledWidth = -1;
            scaledHeight = -1;
            shader = null;
        }
    }

    private void updateScaledSize() {
        scaledWidth = bitmap.getScaledWidth(targetDensity);
        scaledHeight = bitmap.getScaledHeight(targetDensity);
    }

    private void updateCornerRadius() {
        // Half of the shorter scaled side, computed in integers before storing. For example,
        // 300x201 gives 100.
        cornerRadius = Math.min(scaledHeight, scaledWidth) / 2;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public void draw(@NonNullAnnotation Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return;
        }
        updateDstRectAndShader();
        // drawBitmap is used only while the paint has no shader. A recompute re-attaches the
        // shader whenever one exists, and drawRoundRect with radius 0 then fills a plain
        // rectangle.
        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, destRect, paint);
        } else {
            canvas.drawRoundRect(destRectF, cornerRadius, cornerRadius, paint);
        }
    }

    @NonNullAnnotation
    public final Paint getPaint() {
        return paint;
    }

    public void updateDstRect(int gravity, int scaledWidth, int scaledHeight, Rect bounds, Rect outRect) {
        throw new UnsupportedOperationException();
    }

    public boolean hasAntiAlias() {
        return paint.isAntiAlias();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public ColorFilter getColorFilter() {
        return paint.getColorFilter();
    }

    @Override
    public int getIntrinsicHeight() {
        return scaledHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return scaledWidth;
    }

    @Override
    public int getOpacity() {
        // Opaque only with FILL gravity, no circle, a bitmap without alpha, full paint alpha, and
        // a radius of 0.05 or less.
        return (gravity != Gravity.FILL || circular || bitmap == null || bitmap.hasAlpha() || paint.getAlpha() < 255 || isValidCornerRadius(cornerRadius)) ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    public boolean hasMipMap() {
        throw new UnsupportedOperationException();
    }

    public boolean isCircular() {
        return circular;
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    /**
     * The radius is first taken from the scaled size. The next draw replaces it with half of the
     * fitted destination side.
     */
    public void setCircular(boolean circular) {
        this.circular = circular;
        dirty = true;
        if (circular) {
            updateCornerRadius();
            paint.setShader(shader);
            invalidateSelf();
            return;
        }
        // Leaving circular mode resets the radius to 0, which also removes the shader.
        setCornerRadius(0.0f);
    }

    public void setCornerRadius(float cornerRadius) {
        // An unchanged radius returns early and leaves circular mode as it is.
        if (this.cornerRadius == cornerRadius) {
            return;
        }
        // Any explicit new radius ends circular mode.
        circular = false;
        if (isValidCornerRadius(cornerRadius)) {
            paint.setShader(shader);
        } else {
            paint.setShader(null);
        }
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            dirty = true;
            invalidateSelf();
        }
    }

    public void setMipMap(boolean mipMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (circular) {
            updateCornerRadius();
        }
        dirty = true;
    }

    public void setTargetDensity(int density) {
        if (targetDensity != density) {
            // A density of 0 falls back to 160 dpi before the intrinsic size is rescaled.
            if (density == 0) {
                density = DisplayMetrics.DENSITY_DEFAULT;
            }
            targetDensity = density;
            if (bitmap != null) {
                updateScaledSize();
            }
            invalidateSelf();
        }
    }

    public void setDensityFromCanvas(@NonNullAnnotation Canvas canvas) {
        setTargetDensity(canvas.getDensity());
    }

    public void setDensityFromMetrics(@NonNullAnnotation DisplayMetrics metrics) {
        setTargetDensity(metrics.densityDpi);
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    public void updateDstRectAndShader() {
        if (dirty) {
            if (circular) {
                // Circle example: destination bounds of 300x200 give side 200. The rectangle is
                // inset by 50 horizontally and 0 vertically, leaving 200x200 with radius 100.
                int scaledSide = Math.min(scaledWidth, scaledHeight);
                updateDstRect(gravity, scaledSide, scaledSide, getBounds(), destRect);
                int side = Math.min(destRect.width(), destRect.height());
                destRect.inset(Math.max(0, (destRect.width() - side) / 2), Math.max(0, (destRect.height() - side) / 2));
                cornerRadius = side * 0.5f;
            } else {
                updateDstRect(gravity, scaledWidth, scaledHeight, getBounds(), destRect);
            }
            destRectF.set(destRect);
            // Translates to the destination's origin, then scales bitmap pixels to the destination
            // size. For example, a 100 px bitmap in a 200 px rectangle scales by 2.
            if (shader != null) {
                shaderMatrix.setTranslate(destRectF.left, destRectF.top);
                shaderMatrix.preScale(destRectF.width() / bitmap.getWidth(), destRectF.height() / bitmap.getHeight());
                shader.setLocalMatrix(shaderMatrix);
                paint.setShader(shader);
            }
            dirty = false;
        }
    }

    private static boolean isValidCornerRadius(float radius) {
        // Radii of 0.05 or below count as no rounding.
        return radius > 0.05f;
    }
}

/*
 * Draws a rounded card over a blurred shadow and reports the padding that shadow needs. The
 * constructor reads the inset and shadow colour from resources, then goes through setShadow, which
 * every elevation setter also uses, so rounding, clamping and the blur filter stay in step. draw()
 * insets the card by the maximum elevation, draws the offset shadow, then hands the card to the
 * static roundRectPainter, which must be set before the first draw. The fill paint follows the
 * colour's drawable state through onStateChange.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.cardview.R;

/**
 * A rounded card with a soft shadow below it. The shadow takes room around the card: the maximum
 * elevation on the sides and 1.5 times it above and below, plus the part of each corner the
 * rounding cuts off when corner overlap is prevented.
 */
public class RoundRectDrawable extends Drawable {
    /**
     * Used for corner padding: (1 - cos 45°) times the radius is how far the arc's midpoint lies
     * in from the square corner; radius 10 gives about 2.93.
     */
    private static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    /**
     * Draws the card shape; the card delegate installs it.
     */
    public static RoundRectPainter roundRectPainter;

    public interface RoundRectPainter {
        void draw(Canvas canvas, RectF bounds, float radius, Paint paint);
    }

    /**
     * Added to the blur radius and to both minimum sizes.
     */
    private final int insetShadow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF cardBounds = new RectF();
    private final RectF shadowBounds = new RectF();
    private ColorStateList color;
    private float cornerRadius;
    private float elevation;
    private float maxElevation;
    private boolean preventCornerOverlap = true;

    /**
     * insetShadow must be read before setShadow runs, since the blur radius uses it.
     */
    public RoundRectDrawable(Resources resources, ColorStateList color, float radius, float elevation, float maxElevation) {
        this.insetShadow = resources.getDimensionPixelSize(R.dimen.cardview_compat_inset_shadow);
        this.shadowPaint.setColor(resources.getColor(R.color.cardview_shadow_start_color));
        setColor(color);
        // Rounded to whole pixels: 4.6 becomes 5.
        this.cornerRadius = (int) (radius + 0.5f);
        setShadow(elevation, maxElevation);
    }

    /**
     * Sizes are rounded to even pixels, and the elevation never exceeds the maximum.
     */
    private void setShadow(float elevation, float maxElevation) {
        if (elevation < 0.0f || maxElevation < 0.0f) {
            // Reports the smaller value, which is the negative one.
            throw new IllegalArgumentException("Invalid shadow size " + Math.min(elevation, maxElevation) + ". Must be >= 0");
        }
        this.maxElevation = toEven(maxElevation);
        // Elevation 5.4 rounds to 5, then to 4; with a maximum of 3.0, which becomes 2, the
        // elevation is clamped to 2.
        this.elevation = Math.min(toEven(elevation), this.maxElevation);
        // Elevation 4 with an inset of 1 gives a blur of 7; at zero no mask filter is set.
        float blur = this.elevation * SHADOW_MULTIPLIER + this.insetShadow;
        this.shadowPaint.setMaskFilter(blur > 0.0f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        invalidateSelf();
    }

    private static int toEven(float value) {
        int rounded = (int) (value + 0.5f);
        // 6.6 rounds to 7 and drops to 6; 7.5 rounds to 8 and stays.
        return rounded % 2 == 1 ? rounded - 1 : rounded;
    }

    public ColorStateList getColor() {
        return this.color;
    }

    /**
     * A null color draws a transparent card.
     */
    public void setColor(ColorStateList color) {
        this.color = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        this.paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
        invalidateSelf();
    }

    public float getElevation() {
        return this.elevation;
    }

    public void setElevation(float elevation) {
        setShadow(elevation, this.maxElevation);
    }

    public float getMaxElevation() {
        return this.maxElevation;
    }

    public void setMaxElevation(float maxElevation) {
        // Lowering the maximum also lowers the elevation through the clamp in setShadow.
        setShadow(this.elevation, maxElevation);
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(float radius) {
        if (radius < 0.0f) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        this.cornerRadius = (int) (radius + 0.5f);
        invalidateSelf();
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        this.preventCornerOverlap = preventCornerOverlap;
        invalidateSelf();
    }

    public float getMinWidth() {
        // maxElevation 4, radius 10, inset 1: content max(4, 13) * 2 = 26, plus (4 + 1) * 2 = 10,
        // so 36.
        float content = Math.max(this.maxElevation, this.cornerRadius + this.insetShadow + this.maxElevation / 2.0f) * 2.0f;
        return content + (this.maxElevation + this.insetShadow) * 2.0f;
    }

    public float getMinHeight() {
        float content = Math.max(this.maxElevation, this.cornerRadius + this.insetShadow + this.maxElevation * SHADOW_MULTIPLIER / 2.0f) * 2.0f;
        return content + (this.maxElevation * SHADOW_MULTIPLIER + this.insetShadow) * 2.0f;
    }

    public void getShadowPadding(Rect padding) {
        float corner = this.preventCornerOverlap ? (float) ((1.0d - COS_45) * this.cornerRadius) : 0.0f;
        // maxElevation 4, radius 10, corner overlap prevented: vertical ceil(6 + 2.93) = 9,
        // horizontal ceil(4 + 2.93) = 7.
        int vertical = (int) Math.ceil(this.maxElevation * SHADOW_MULTIPLIER + corner);
        int horizontal = (int) Math.ceil(this.maxElevation + corner);
        padding.set(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public boolean getPadding(Rect padding) {
        getShadowPadding(padding);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float vertical = this.maxElevation * SHADOW_MULTIPLIER;
        // The inset uses the maximum elevation, so the card stays in place when the elevation
        // changes within it.
        this.cardBounds.set(bounds.left + this.maxElevation, bounds.top + vertical, bounds.right - this.maxElevation, bounds.bottom - vertical);
        // The shadow sits half the elevation lower than the card.
        this.shadowBounds.set(this.cardBounds);
        this.shadowBounds.offset(0.0f, this.elevation / 2.0f);
        // Zero elevation draws no shadow.
        if (this.elevation > 0.0f) {
            canvas.drawRoundRect(this.shadowBounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
        }
        roundRectPainter.draw(canvas, this.cardBounds, this.cornerRadius, this.paint);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only when the state brings a different colour, which triggers a redraw.
        int newColor = this.color.getColorForState(state, this.color.getDefaultColor());
        if (this.paint.getColor() == newColor) {
            return false;
        }
        this.paint.setColor(newColor);
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isStateful() {
        return this.color.isStateful() || super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha fades card and shadow together, while the colour filter below affects only the
        // card.
        this.paint.setAlpha(alpha);
        this.shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since the shadow and rounded corners leave see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws the three-bar menu icon and morphs it into an arrow as progress goes from 0 to 1. Lengths,
 * thickness, gap and color are read from the appcompat DrawerArrowToggle theme style at
 * construction. Each setter stores its value and calls invalidateSelf only when the value actually
 * changes. draw() rebuilds one Path on every call from those fields, centres it in the bounds, and
 * rotates the canvas according to the direction, the layout direction, spinBars and flipped.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ArrowToggleDrawable extends Drawable {
    /**
     * Flips the arrow when the layout direction is right-to-left.
     */
    public static final int ARROW_DIRECTION_START = 2;

    /**
     * Always flips the arrow.
     */
    public static final int ARROW_DIRECTION_RIGHT = 1;

    /**
     * Never flips the arrow.
     */
    public static final int ARROW_DIRECTION_LEFT = 0;

    /**
     * Flips the arrow when the layout direction is left-to-right.
     */
    public static final int ARROW_DIRECTION_END = 3;

    /**
     * An annotation for integer values for determining the direction the drawable points.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface ArrowDirection {
    }

    /**
     * 45 degrees is the angle the arrow-head bars reach at progress 1. Its cosine also sets
     * halfBarOffset in setThickness.
     */
    private static final float ARROW_ANGLE = (float) Math.toRadians(45);

    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Returned as both the intrinsic width and height, so the icon is always square.
     */
    private final int size;

    private boolean spinBars;
    private float gapBetweenBars;

    private float progress;

    /**
     * Equals half the stroke width times cos 45°, recalculated whenever the thickness changes. For
     * example, a thickness of 2 gives about 0.707. draw() uses it to pull in the shaft ends and to
     * move the outer bars at progress 1.
     */
    private float halfBarOffset;

    private float barLength;

    private float arrowHeadLength;
    private float arrowShaftLength;
    private boolean flipped = false;

    private int direction = ARROW_DIRECTION_START;

    /**
     * Paint and theme values are set up here, before the first draw. Missing attributes fall back
     * to 0, and spinBars falls back to true.
     */
    public ArrowToggleDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        TypedArray typedArray =
                context
                        .getTheme()
                        .obtainStyledAttributes(
                                null,
                                R.styleable.DrawerArrowToggle,
                                R.attr.drawerArrowStyle,
                                R.style.Base_Widget_AppCompat_DrawerArrowToggle);

        setColor(typedArray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        // setThickness must run before drawing because it also computes halfBarOffset, which the
        // arrow geometry depends on.
        setThickness(typedArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0f));
        setSpinBars(typedArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        setGapBetweenBars(Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0f)));

        // Not allowed to change during runtime
        size = typedArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);

        barLength = Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0f));
        arrowHeadLength = Math.round(typedArray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0f));
        arrowShaftLength = typedArray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0f);

        // The TypedArray is a shared resource and must be recycled once every value has been read
        // from it.
        typedArray.recycle();
    }

    public float getArrowHeadLength() {
        return arrowHeadLength;
    }

    public float getArrowShaftLength() {
        return arrowShaftLength;
    }


    public float getBarLength() {
        return barLength;
    }


    public float getThickness() {
        return paint.getStrokeWidth();
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int direction = this.direction;
        boolean flipToPointRight = false;
        // LEFT never flips. RIGHT always flips. START flips when the layout direction is 1 (RTL).
        // END flips when it is 0 (LTR).
        if (direction != ARROW_DIRECTION_LEFT && (direction == ARROW_DIRECTION_RIGHT
                || (direction != ARROW_DIRECTION_END ? DrawableCompat.getLayoutDirection(this) == 1
                : DrawableCompat.getLayoutDirection(this) == 0))) {
            flipToPointRight = true;
        }

        float arrowHeadLength = this.arrowHeadLength;
        // The head bars are the diagonal of a square whose side is arrowHeadLength. For example, 8
        // gives sqrt(128) ≈ 11.31.
        float arrowHeadBarLength = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
        float middleBarLength = interpolate(barLength, arrowHeadBarLength, progress);
        float bottomBarLength = interpolate(barLength, arrowShaftLength, progress);

        float arrowBarOffset = Math.round(interpolate(0, halfBarOffset, progress));
        float middleBarAngle = interpolate(0, ARROW_ANGLE, progress);
        // The rotation runs from -180 to 0 when not flipped, or from 0 to 180 when flipped. Either
        // way it sweeps half a turn across the animation, and at progress 0.5 it is -90 or 90.
        float rotation = interpolate(flipToPointRight ? 0 : -180, flipToPointRight ? 180 : 0, progress);

        // At progress 0 the angle is 0, so arrowWidth is the full bar length and arrowHeight is 0,
        // giving flat bars. At progress 1 each is the length times cos/sin 45°, which forms the
        // arrow head.
        float arrowWidth = Math.round(Math.cos(middleBarAngle) * middleBarLength);
        float arrowHeight = Math.round(middleBarLength * Math.sin(middleBarAngle));

        // rewind clears the reused path while keeping its internal storage, so no new Path is
        // allocated on each frame.
        path.rewind();

        // Vertical offset of the top and bottom bars
        float topBottomBarOffset = interpolate(gapBetweenBars + paint.getStrokeWidth(), -halfBarOffset, progress);

        // The path is built around x = 0 and later translated to the bounds' centre, so the shaft
        // is centred horizontally.
        float arrowEdge = -bottomBarLength / 2;

        // Draw the middle bar
        path.moveTo(arrowEdge + arrowBarOffset, 0);
        path.rLineTo(bottomBarLength - arrowBarOffset * 2, 0);

        // Top bar
        path.moveTo(arrowEdge, topBottomBarOffset);
        path.rLineTo(arrowWidth, arrowHeight);

        // Bottom bar
        path.moveTo(arrowEdge, -topBottomBarOffset);
        path.rLineTo(arrowWidth, -arrowHeight);

        path.close();

        canvas.save();

        float barThickness = paint.getStrokeWidth();
        float remainingSpace = bounds.height() - 3f * barThickness;
        float gapBetweenBars = this.gapBetweenBars;
        // Integer division snaps the padding to an even pixel count. For example, with height 24,
        // thickness 2 and gap 3: remaining is 18, so (int)(18 - 6) / 4 * 2 = 6, and 6 + 3 + 3 =
        // 12, which is the centre. Height 25 also gives 12.
        float yOffset = (int) (remainingSpace - 2f * gapBetweenBars) / 4 * 2 + (barThickness * 1.5f + gapBetweenBars);
        canvas.translate(bounds.centerX(), yOffset);

        // Rotate the whole canvas if spinning, if not, rotate it 180 to get the arrow pointing the
        // correct direction
        if (spinBars) {
            // flipped XOR flipToPointRight reverses the spin, so when both are set they cancel out.
            canvas.rotate(rotation * ((flipped ^ flipToPointRight) ? -1 : 1));
        } else if (flipToPointRight) {
            // Without spinning, a flipped arrow is turned by a fixed 180° instead of following the
            // animated rotation.
            canvas.rotate(180f);
        }

        canvas.drawPath(path, paint);

        // restore undoes the translate and rotate from save(), so later drawing on the same canvas
        // is not affected.
        canvas.restore();
    }


    @ColorValue
    public int getColor() {
        return paint.getColor();
    }


    public int getDirection() {
        return direction;
    }


    public float getGapBetweenBars() {
        return gapBetweenBars;
    }


    @Override
    public int getIntrinsicHeight() {
        return size;
    }


    @Override
    public int getIntrinsicWidth() {
        return size;
    }


    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, because the stroked bars cover only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * The live Paint is returned, so changing it directly bypasses the setters' invalidateSelf and
     * halfBarOffset updates.
     */
    public final Paint getPaint() {
        return paint;
    }


    @FloatBounds(from = 0.0, to = 1.0)
    public float getProgress() {
        return progress;
    }


    public boolean isSpinBars() {
        return spinBars;
    }

    public void setArrowHeadLength(float arrowHeadLength) {
        if (this.arrowHeadLength != arrowHeadLength) {
            this.arrowHeadLength = arrowHeadLength;

            invalidateSelf();
        }
    }

    public void setArrowShaftLength(float arrowShaftLength) {
        if (this.arrowShaftLength != arrowShaftLength) {
            this.arrowShaftLength = arrowShaftLength;

            invalidateSelf();
        }
    }


    public void setBarLength(float barLength) {
        if (this.barLength != barLength) {
            this.barLength = barLength;

            invalidateSelf();
        }
    }


    /**
     * Besides the stroke width, this recomputes halfBarOffset, which the arrow geometry depends
     * on. Setting the width through getPaint() instead would leave that offset stale.
     */
    public void setThickness(float barThickness) {
        if (paint.getStrokeWidth() != barThickness) {
            paint.setStrokeWidth(barThickness);
            halfBarOffset = (float) ((barThickness / 2f) * Math.cos(ARROW_ANGLE));

            invalidateSelf();
        }
    }


    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);

            invalidateSelf();
        }
    }


    public void setColor(@ColorValue int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);

            invalidateSelf();
        }
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Unlike the other setters, this always invalidates, even when the same filter is set
        // again.
        paint.setColorFilter(colorFilter);

        invalidateSelf();
    }


    public void setDirection(int direction) {
        if (direction != this.direction) {
            this.direction = direction;

            invalidateSelf();
        }
    }


    public void setGapBetweenBars(float barGap) {
        if (barGap != gapBetweenBars) {
            gapBetweenBars = barGap;

            invalidateSelf();
        }
    }


    /**
     * Expected to stay between 0 (bars) and 1 (arrow). Values in between give a linear blend in
     * draw().
     */
    public void setProgress(@FloatBounds(from = 0.0, to = 1.0) float progress) {
        if (this.progress != progress) {
            this.progress = progress;

            invalidateSelf();
        }
    }


    public void setSpinBars(boolean spin) {
        if (this.spinBars != spin) {
            this.spinBars = spin;

            invalidateSelf();
        }
    }

    /**
     * Reverses the spin direction of the bars.
     */
    public void setFlipped(boolean flipped) {
        if (this.flipped != flipped) {
            this.flipped = flipped;
            invalidateSelf();
        }
    }

    /**
     * Linear blend: t = 0 gives a and t = 1 gives b. For example, interpolate(-180, 0, 0.5) is
     * -90.
     */
    private static float interpolate(float a, float b, float t) {
        return a + (b - a) * t;
    }
}

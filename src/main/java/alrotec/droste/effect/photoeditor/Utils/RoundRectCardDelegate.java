/*
 * Gives a card its background behaviour by installing a RoundRectDrawable as the card background
 * and passing each tint, elevation and radius query or change through to it. initializeWithTint
 * has to run before the other methods, because they cast cardView.getCardBackground() to
 * RoundRectDrawable. Setters that change elevation, maximum elevation or radius then call
 * updatePadding, which copies the drawable's shadow insets and minimum size onto the card.
 * installRoundRectPainter sets the static painter on RoundRectDrawable to one that builds the
 * rounded shape from quarter arcs and rectangles.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

public class RoundRectCardDelegate implements TintableCardImpl {

    /**
     * Scratch bounds reused on every draw. They are centred on the origin, so each corner arc is
     * placed by moving the canvas rather than the rectangle.
     */
    public final RectF arcBounds = new RectF();

    private RoundRectDrawable createDrawable(Context context, ColorStateList colorStateList, float radius, float elevation, float maxElevation) {
        return new RoundRectDrawable(context.getResources(), colorStateList, radius, elevation, maxElevation);
    }

    /**
     * Precondition: the card background must be the RoundRectDrawable attached by
     * initializeWithTint, or the cast throws.
     */
    private RoundRectDrawable getDrawable(CardView cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }

    @Override
    public ColorStateList getBackgroundTint(CardView cardView) {
        return getDrawable(cardView).getColor();
    }

    @Override
    public float getElevation(CardView cardView) {
        return getDrawable(cardView).getElevation();
    }

    @Override
    public float getMaxElevation(CardView cardView) {
        return getDrawable(cardView).getMaxElevation();
    }

    @Override
    public float getMinHeight(CardView cardView) {
        return getDrawable(cardView).getMinHeight();
    }

    @Override
    public float getMinWidth(CardView cardView) {
        return getDrawable(cardView).getMinWidth();
    }

    @Override
    public void initializeView(CardView cardView) {
        // Reapplies the card's corner-overlap setting to the drawable already attached and
        // refreshes the padding.
        getDrawable(cardView).setPreventCornerOverlap(cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    @Override
    public void initializeWithTint(CardView cardView, Context context, ColorStateList colorStateList, float radius, float elevation, float maxElevation) {
        // This is the step that attaches the drawable that every other method casts to.
        RoundRectDrawable drawable = createDrawable(context, colorStateList, radius, elevation, maxElevation);
        drawable.setPreventCornerOverlap(cardView.getPreventCornerOverlap());
        cardView.setCardBackground(drawable);
        updatePadding(cardView);
    }

    @Override
    public void installRoundRectPainter() {
        // Draws the rounded rectangle from four quarter arcs plus filling rectangles
        RoundRectDrawable.roundRectPainter = new RoundRectDrawable.RoundRectPainter() {
            @Override
            public void draw(Canvas canvas, RectF r, float radius, Paint paint) {
                // For a 100x60 rect with radius 10, twoRadius is 20, innerWidth is 79 and
                // innerHeight is 39, which are the gaps between arc centres at 10.5 from each edge
                // (100 - 21 and 60 - 21).
                float twoRadius = radius * 2.0f;
                float innerWidth = (r.width() - twoRadius) - 1.0f;
                float innerHeight = (r.height() - twoRadius) - 1.0f;
                // Radii below one pixel skip the arcs and strips, and only the middle band is
                // drawn, which covers the full rect when the radius is 0.
                if (radius >= 1.0f) {
                    // Each arc is half a pixel larger than the radius, which is why the centres
                    // sit at left + arcRadius and top + arcRadius.
                    float arcRadius = radius + 0.5f;
                    RoundRectCardDelegate.this.arcBounds.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
                    int saved = canvas.save();
                    canvas.translate(r.left + arcRadius, r.top + arcRadius);
                    // The sweep from 180 to 270 degrees is the top-left quarter, and useCenter set
                    // to true fills it as a wedge.
                    canvas.drawArc(RoundRectCardDelegate.this.arcBounds, 180.0f, 90.0f, true, paint);
                    // Each step moves along the current edge to the next corner centre and turns
                    // 90 degrees, so the same arc angles then draw the top-right, bottom-right and
                    // bottom-left corners.
                    canvas.translate(innerWidth, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(RoundRectCardDelegate.this.arcBounds, 180.0f, 90.0f, true, paint);
                    canvas.translate(innerHeight, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(RoundRectCardDelegate.this.arcBounds, 180.0f, 90.0f, true, paint);
                    canvas.translate(innerWidth, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(RoundRectCardDelegate.this.arcBounds, 180.0f, 90.0f, true, paint);
                    // Undoes the translations and rotations, because the strips below use plain
                    // rect coordinates.
                    canvas.restoreToCount(saved);
                    // Top strip between the corner centres, one pixel wider on each side to meet
                    // the arcs. The next line draws the matching bottom strip.
                    canvas.drawRect((r.left + arcRadius) - 1.0f, r.top, (r.right - arcRadius) + 1.0f, (r.top + arcRadius) - 0.0f, paint);
                    canvas.drawRect((r.left + arcRadius) - 1.0f, (r.bottom - arcRadius) + 0.0f, (r.right - arcRadius) + 1.0f, r.bottom, paint);
                }
                // Full-width middle band from top + radius to bottom − radius, which completes the
                // shape between the two strips.
                canvas.drawRect(r.left, (r.top + radius) - 0.0f, r.right, (r.bottom - radius) + 0.0f, paint);
            }
        };
    }

    @Override
    public void setBackgroundTint(CardView cardView, @Nullable ColorStateList colorStateList) {
        getDrawable(cardView).setColor(colorStateList);
    }

    @Override
    public void setElevation(CardView cardView, float elevation) {
        getDrawable(cardView).setElevation(elevation);
        updatePadding(cardView);
    }

    @Override
    public void setMaxElevation(CardView cardView, float maxElevation) {
        getDrawable(cardView).setMaxElevation(maxElevation);
        updatePadding(cardView);
    }

    @Override
    public void setRadius(CardView cardView, float radius) {
        getDrawable(cardView).setCornerRadius(radius);
        updatePadding(cardView);
    }

    @Override
    public void setup(CardView cardView) {
    }

    @Override
    public float getRadius(CardView cardView) {
        return getDrawable(cardView).getCornerRadius();
    }

    @Override
    public void updatePadding(CardView cardView) {
        // Elevation and radius change the shadow inset, which is why setElevation, setMaxElevation
        // and setRadius call this after updating the drawable.
        Rect shadowPadding = new Rect();
        getDrawable(cardView).getShadowPadding(shadowPadding);
        // Rounds the drawable's fractional minimum size up, so a width of 20.3 becomes 21 and the
        // card is at least that size.
        cardView.setMinSize((int) Math.ceil(getMinWidth(cardView)), (int) Math.ceil(getMinHeight(cardView)));
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }
}

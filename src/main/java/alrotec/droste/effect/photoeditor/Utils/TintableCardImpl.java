package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Card behaviour behind one interface. Every call names the CardView it acts on, so one
 * implementation can serve many cards.
 */
public interface TintableCardImpl {
    void initializeView(CardView cardView);

    void initializeWithTint(CardView cardView, Context context, ColorStateList colorStateList, float f, float f2, float f3);

    void reset();

    void setRadius(CardView cardView, float f);

    /**
     * A null tint is allowed here.
     */
    void setBackgroundTint(CardView cardView, @NullableAnnotation ColorStateList colorStateList);

    void setup(CardView cardView);

    void setElevation(CardView cardView, float f);

    void setMaxElevation(CardView cardView, float f);

    void updatePadding(CardView cardView);

    float getMinWidth(CardView cardView);

    float getMinHeight(CardView cardView);

    ColorStateList getBackgroundTint(CardView cardView);

    float getRadius(CardView cardView);

    float getElevation(CardView cardView);

    float getMaxElevation(CardView cardView);
}

/*
 * Contract for code that draws and sizes a CardView. Every call except installRoundRectPainter
 * takes the card it acts on, so one implementation can serve many cards. Radius, elevation,
 * maximum elevation and background tint each have a setter and a getter.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

public interface TintableCardImpl {
    void initializeView(CardView cardView);

    /**
     * Sets up a card's tint, radius and both elevations in a single call.
     */
    void initializeWithTint(CardView cardView, Context context, ColorStateList colorStateList, float radius, float elevation, float maxElevation);

    void installRoundRectPainter();

    void setRadius(CardView cardView, float radius);

    void setBackgroundTint(CardView cardView, @Nullable ColorStateList colorStateList);

    void setup(CardView cardView);

    void setElevation(CardView cardView, float elevation);

    void setMaxElevation(CardView cardView, float maxElevation);

    void updatePadding(CardView cardView);

    float getMinWidth(CardView cardView);

    float getMinHeight(CardView cardView);

    ColorStateList getBackgroundTint(CardView cardView);

    float getRadius(CardView cardView);

    float getElevation(CardView cardView);

    float getMaxElevation(CardView cardView);
}

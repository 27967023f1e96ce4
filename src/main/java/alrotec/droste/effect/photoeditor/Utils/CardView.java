package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.drawable.Drawable;

/**
 * The card a TintableCardImpl acts on: its background drawable, its corner-overlap setting, and
 * its minimum size and shadow padding.
 */
public interface CardView {
    Drawable getCardBackground();

    void setCardBackground(Drawable drawable);

    boolean getPreventCornerOverlap();

    void setMinSize(int width, int height);

    void setShadowPadding(int left, int top, int right, int bottom);
}

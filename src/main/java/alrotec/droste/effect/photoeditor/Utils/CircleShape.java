package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A white circle filling the shorter side of its bounds, drawn with the shape's alpha.
 */
public abstract class CircleShape extends AnimatedShape {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void drawSelf(Canvas canvas) {
        Rect bounds = getBounds();
        this.paint.setColor(Color.WHITE);
        // The alpha is set after the colour because setColor also replaces the paint's alpha.
        this.paint.setAlpha(getAlpha());
        this.paint.setColorFilter(this.colorFilter);
        float radius = Math.min(bounds.width(), bounds.height()) / 2.0f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, this.paint);
    }
}

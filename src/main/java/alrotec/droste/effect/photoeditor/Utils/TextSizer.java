package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Paint;

/**
 * Sizes text to a box.
 */
public class TextSizer {

    /**
     * The largest text size at which the text, one line per "\n", fits maxWidth x maxHeight with
     * the paint's typeface and style. The paint itself is not changed.
     */
    public static float fitTextSize(Paint paint, String text, float maxWidth, float maxHeight) {
        // Width and line spacing grow in proportion to the size, so one measurement suffices.
        float reference = 100.0f;
        // The size is set on a copy, so the caller's paint keeps its own size.
        Paint measure = new Paint(paint);
        measure.setTextSize(reference);
        String[] lines = text.split("\n");
        float widest = 0.0f;
        for (String line : lines) {
            widest = Math.max(widest, measure.measureText(line));
        }
        // At least one line of height is always counted. Text that is only "\n" splits into no
        // lines at all.
        float height = measure.getFontSpacing() * Math.max(1, lines.length);
        // When every line is empty, the text has no width and only the height limits the size.
        float byWidth = widest > 0.0f ? maxWidth / widest : Float.MAX_VALUE;
        float byHeight = height > 0.0f ? maxHeight / height : Float.MAX_VALUE;
        // For example, 2 lines with the widest measuring 400, spacing 117, and a 200 x 300 box
        // give byWidth 0.5 and byHeight about 1.28, so the result is 50.
        return reference * Math.min(byWidth, byHeight);
    }
}

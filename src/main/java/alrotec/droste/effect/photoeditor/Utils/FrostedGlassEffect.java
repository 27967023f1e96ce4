package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Frosted glass: every pixel takes the colour of a random pixel at most Radius pixels away
 * (BitmapDisplacer does the move).
 */
public class FrostedGlassEffect extends BaseEffect {
    public FrostedGlassEffect() {
        this.effectType = EffectType.FrostedGlass;
        this.rangedParams[0] = new EffectParam("Radius", "px", 5, 1, 50);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        if (src == null) {
            return null;
        }
        try {
            int radius = this.rangedParams[0].getValue();
            // Every offset within the radius, shared by the pixels that draw it
            Point[] offsets = new Point[(2 * radius + 1) * (2 * radius + 1)];
            int count = 0;
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    // For example, radius 1 keeps 5 offsets: the centre and its four neighbours.
                    if (dx * dx + dy * dy <= radius * radius) {
                        offsets[count++] = new Point(dx, dy);
                    }
                }
            }
            int width = src.getWidth();
            int height = src.getHeight();
            // Indexed [x][y], in the layout passed to displace.
            Point[][] points = new Point[width][height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each pixel draws its own offset. The Point objects are shared between
                    // pixels, not copied.
                    points[x][y] = offsets[this.random.nextInt(count)];
                }
            }
            return BitmapDisplacer.displace(src, points);
        } catch (Exception e) {
            return null;
        }
    }
}

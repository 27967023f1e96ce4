package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Zap" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class ZapShapes {

    /**
     * Builds a new category on every call, with regular shapes of 3, 5 and 7 points.
     */
    public static ShapeCategory createZapShapes() {
        return new ShapeCategory("Zap", 0,
                ShapePath.regular(3, 0.3f, 0.0f),
                ShapePath.regular(5, 0.25f, 0.0f),
                ShapePath.regular(7, 0.3f, 0.0f));
    }
}

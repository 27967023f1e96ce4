package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Web glyphs" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class GlyphLibrary {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory webGlyphSet() {
        return new ShapeCategory("Web glyphs", 0,
                ShapePath.regular(4, 0.2f, 0.0f),
                ShapePath.regular(5, 0.5f, 36.0f),
                ShapePath.regular(8, 0.4f, 0.0f));
    }
}

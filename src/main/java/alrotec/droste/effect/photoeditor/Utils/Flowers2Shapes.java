package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Flowers 2" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class Flowers2Shapes {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory createFlowers2Preset() {
        return new ShapeCategory("Flowers 2", 0,
                ShapePath.regular(10, 0.8f, 0.0f),
                ShapePath.regular(12, 0.85f, 0.0f),
                ShapePath.regular(7, 0.7f, 0.0f));
    }
}

package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Flowers" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class FlowerShapes {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory createFlowersPreset() {
        return new ShapeCategory("Flowers", 0,
                ShapePath.regular(5, 0.7f, 0.0f),
                ShapePath.regular(6, 0.75f, 0.0f),
                ShapePath.regular(8, 0.8f, 0.0f));
    }
}

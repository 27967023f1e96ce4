package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Food" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class FoodShapes {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory createFoodCategory() {
        return new ShapeCategory("Food", 0,
                ShapePath.regular(30, 1.0f, 0.0f),
                ShapePath.regular(3, 1.0f, 90.0f),
                ShapePath.regular(9, 1.0f, 0.0f));
    }
}

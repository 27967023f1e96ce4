package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Animals" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class AnimalShapes {

    /**
     * Each call builds a new category and new shapes, so no instance is shared.
     */
    public static ShapeCategory getAnimalShapes() {
        return new ShapeCategory("Animals", 0,
                ShapePath.regular(5, 1.0f, 0.0f),
                ShapePath.regular(6, 1.0f, 0.0f),
                ShapePath.regular(8, 1.0f, 22.5f));
    }
}

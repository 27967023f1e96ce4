package alrotec.droste.effect.photoeditor.Utils;

/**
 * A named group of clip-art outlines. maxShapeIndex is the largest shape index in the group, the
 * bound ClipArtEffect gives its Shape slider.
 */
public class ShapeCategory {
    public String name;
    public int level;
    public ShapePath[] shapes;
    public int maxShapeIndex;

    public ShapeCategory(String name, int level, ShapePath... shapes) {
        this.name = name;
        this.level = level;
        this.shapes = shapes;
        // Three shapes give 2, and an empty group gives -1.
        this.maxShapeIndex = shapes.length - 1;
    }
}

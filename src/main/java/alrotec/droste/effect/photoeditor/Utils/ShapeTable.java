package alrotec.droste.effect.photoeditor.Utils;

/**
 * The shape catalogue of the shape effects, in six categories: 0 to 3 are ShapeType tables drawn
 * by ShapeGeometry (0 basicTypes, 1 starTypes, 2 star2Types, 3 crossTypes; only types that
 * ShapeGeometry.createPath draws), and 4 and 5 are outline sets (roundShapes, burstShapes). Shape ids
 * are category * 1000 + index in the category.
 */
public class ShapeTable {
    public static final ShapeType[] basicTypes = {
            ShapeType.Rectangle, ShapeType.Ellipse, ShapeType.Circles1, ShapeType.Heart};
    public static final ShapeType[] starTypes = {
            ShapeType.Star3_1, ShapeType.Star4_1, ShapeType.Star5_2, ShapeType.Star7_1, ShapeType.Star8,
            ShapeType.Star16_1, ShapeType.Star24_1, ShapeType.Star32_1};
    public static final ShapeType[] star2Types = {
            ShapeType.Star3_2, ShapeType.Star4_2, ShapeType.Star7_2, ShapeType.Star16_2, ShapeType.Star24_2,
            ShapeType.Star32_2};
    public static final ShapeType[] crossTypes = {
            ShapeType.BlockCross6_1, ShapeType.BlockCross6_2, ShapeType.BlockCross8_1, ShapeType.BlockCross8_2,
            ShapeType.BlockCross16_1, ShapeType.BlockCross16_2, ShapeType.BlockCross24_1, ShapeType.BlockCross24_2,
            ShapeType.BlockCross32_1, ShapeType.BlockCross32_2};
    /** Placeholder outlines until the clip art is added. */
    public static final ShapeCategory roundShapes = new ShapeCategory("Round", 0,
            ShapePath.regular(48, 1.0f, 0.0f), ShapePath.regular(12, 0.85f, 0.0f), ShapePath.regular(20, 0.9f, 0.0f));
    /** Placeholder outlines until the clip art is added. */
    public static final ShapeCategory burstShapes = new ShapeCategory("Bursts", 0,
            ShapePath.regular(10, 0.6f, 0.0f), ShapePath.regular(16, 0.7f, 0.0f), ShapePath.regular(24, 0.75f, 7.5f));

    /**
     * The position here is the category number. It must agree with the switch in shapeCountFor and
     * with typeTables in getNames.
     */
    private static final String[] CATEGORY_NAMES = {"Shapes", "Stars", "Stars 2", "Crosses", roundShapes.name, burstShapes.name};

    public String[] categories() {
        // A copy, so callers cannot change the shared names.
        return CATEGORY_NAMES.clone();
    }

    public int shapeCountFor(int category) {
        switch (category) {
            case 0:
                return basicTypes.length;
            case 1:
                return starTypes.length;
            case 2:
                return star2Types.length;
            case 3:
                return crossTypes.length;
            case 4:
                return roundShapes.shapes.length;
            case 5:
                return burstShapes.shapes.length;
            default:
                // Any other category counts as empty.
                return 0;
        }
    }

    /**
     * The number of shapes in all categories.
     */
    public int shapeCount() {
        int count = 0;
        for (int category = 0; category < CATEGORY_NAMES.length; category++) {
            count += shapeCountFor(category);
        }
        return count;
    }

    /**
     * The names of all shapes, category by category.
     */
    public String[] getNames() {
        String[] names = new String[shapeCount()];
        // Indexed by category. Categories 4 and 5 fall past its end and take numbered names such
        // as "Round 2".
        ShapeType[][] typeTables = {basicTypes, starTypes, star2Types, crossTypes};
        int n = 0;
        for (int category = 0; category < CATEGORY_NAMES.length; category++) {
            for (int i = 0; i < shapeCountFor(category); i++) {
                names[n++] = category < typeTables.length ? typeTables[category][i].name() : CATEGORY_NAMES[category] + " " + (i + 1);
            }
        }
        return names;
    }

    /**
     * The id of the shape at a position in getNames, or -1 past the end.
     */
    public int getIdAt(int index) {
        for (int category = 0; category < CATEGORY_NAMES.length; category++) {
            // A negative index fails this test in every category and ends at -1.
            if (index >= 0 && index < shapeCountFor(category)) {
                // For example, index 5 skips the 4 basic types, leaving index 1 in category 1, so
                // the id is 1001.
                return category * 1000 + index;
            }
            index -= shapeCountFor(category);
        }
        return -1;
    }
}

/*
 * Shape-drawing effect that takes its shapes from a shared table of sixteen categories, built when
 * the class loads. Lookups go through getShapesAt, which gives null for an index outside the table
 * or when there is no table. Counts, names and levels built on it then fall back to zero or empty.
 * createPath uses getCount as the category index and getDefaultValue as the shape index, and
 * scales the path by rangedParams 0 and 12. When the selection changes, it writes the path's
 * measured size back into those two parameters and into aspectRatio.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

public class ShapeTool extends ShapeEffect {
    static {
        createCategories();
    }

    public ShapeTool(BaseEffect.EffectType effectType, Bitmap bitmap) {
        super(effectType, bitmap);
    }

    /**
     * Rebuilds the shared categories table; indexes 0 to 15 are the category numbers used by
     * getShapesAt.
     */
    public static ShapeCategory[] createCategories() {
        // Assigns a new array to the shared static field, so every ShapeTool sees the rebuilt
        // table.
        categories = new ShapeCategory[16];
        categories[0] = BasicShapes.create();
        categories[1] = AnimalShapes.getAnimalShapes();
        categories[2] = ChristmasPatterns.getChristmasSet();
        categories[3] = ComicShapes.createComicShapes();
        categories[4] = EmoticonData.createEmoticons();
        categories[5] = DecorShapes.create();
        categories[6] = FlowerShapes.createFlowersPreset();
        categories[7] = Flowers2Shapes.createFlowers2Preset();
        categories[8] = FoodShapes.createFoodCategory();
        categories[9] = StickerCatalog.buildBeardsCategory();
        categories[10] = MiscShapes.create();
        categories[11] = ExtraShapes.create();
        categories[12] = SpeechBubbleShapes.createSpeechBubbles();
        categories[13] = MoreShapes.create();
        categories[14] = GlyphLibrary.webGlyphSet();
        categories[15] = ZapShapes.createZapShapes();
        return categories;
    }

    public String[] getCategoryNames() {
        // Before createCategories runs there are no categories, so names, counts and levels come
        // out empty or zero.
        if (categories == null) return new String[0];
        String[] names = new String[categories.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories[i].name;
        }
        return names;
    }

    /**
     * The categories and their sizes that ShapeEffect offers are those of the table.
     */
    public String[] getStyleNames() {
        return getCategoryNames();
    }

    public int getOptionCount(int category) {
        return getShapeCountAt(category);
    }

    /**
     * Gives 0 when there is no table or when no category has a level above zero.
     */
    public int getMaxLevel() {
        if (categories == null) return 0;
        int max = 0;
        for (int i = 0; i < categories.length; i++) {
            if (categories[i].level > max) max = categories[i].level;
        }
        return max;
    }

    /**
     * Gives 0, not an exception, for an index outside the table.
     */
    public int getShapeCountAt(int index) {
        ShapePath[] shapes = getShapesAt(index);
        return (shapes != null) ? shapes.length : 0;
    }

    /**
     * Only the category index is checked here; the shape index from getDefaultValue must be below
     * that category's shape count.
     */
    public ShapePath getCurrentShape() {
        ShapePath[] shapes = getShapesAt(getCount());
        return (shapes != null) ? shapes[getDefaultValue()] : null;
    }

    public ShapePath[] getShapesAt(int index) {
        return (categories != null && index >= 0 && index < categories.length) ? categories[index].shapes : null;
    }

    public Path createPath(float translateX, float translateY, float scaleFactor, boolean forPreview) {
        try {
            ShapePath shape = getCurrentShape();
            if (shape == null) {
                return null;
            }
            // Only refresh the path when the selected shape has changed
            boolean refreshPath = true;

            // For example, going from shape 3 to shape 4 in the same category stores 4 and
            // rebuilds; a second call with shape 4 reuses the sizes already stored.
            if (lastCategory == getCount() && lastItem == getDefaultValue()) {
                refreshPath = false;
            } else {
                lastCategory = getCount();
                lastItem = getDefaultValue();
            }

            // Width comes from rangedParams[0] and height from rangedParams[12], each times
            // scaleFactor; the offsets and both flip flags are passed through.
            Path path = ShapePathFactory.createPath(shape, translateX, translateY, rangedParams[0].getValue() * scaleFactor,
                    rangedParams[12].getValue() * scaleFactor, isFlippedHorizontally(), isFlippedVertically(), refreshPath);
            if (!refreshPath) {
                return path; // size and aspect ratio only change with the selection
            }
            // If measuring fails, the earlier sizes and aspectRatio are kept and the path is still
            // returned.
            try {
                RectF bounds = ShapePathFactory.getBounds(path);
                // The sizes are stored unscaled: bounds 300 wide at scaleFactor 2 store 150, so
                // later calls scale back to 300.
                rangedParams[0].setValue((int) (bounds.width() / scaleFactor));
                rangedParams[12].setValue((int) (bounds.height() / scaleFactor));

                aspectRatio = bounds.width() / bounds.height();
            } catch (Exception e) {
                // Failed to compute rect.
            }
            return path;
        } catch (Exception e2) {
            e2.toString();
            // Any other exception gives null, the same as having no current shape.
            return null;
        }
    }

}

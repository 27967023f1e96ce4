/*
 * Builds the outline path for a shape-based collage, taking the shape family and the index within
 * it from getCount and getDefaultValue. The size comes from two ranged parameters scaled by the
 * caller's factor. Families 4 and 5 go through ShapePathFactory and the rest through
 * ShapeCutoutPaths, and if no path can be built a rectangle centred on (left, top) is returned.
 * The name and count accessors expose the inherited shapeTable.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Path;

public class ShapeCollageEffect extends ShapeEffect {

	public ShapeCollageEffect(final EffectType effectType, final Bitmap bitmap) {
		super(effectType, bitmap);
	}
	
	public String[] getShapeNames() {
		return shapeTable.getNames();
	}

	public int getShapeCount() {
		return shapeTable.shapeCount();
	}

	public int getShapeIdAt(int index) {
		return shapeTable.getIdAt(index);
	}

	public Path createPath(final float left, final float top, final float scale, final boolean mirror) {
        // Width comes from ranged parameter 0 and height from ranged parameter 12, each multiplied
        // by scale.
        final float width = this.rangedParams[0].getValue() * scale;
        final float height = this.rangedParams[12].getValue() * scale;
        final float halfWidth = width / 2.0f;
        final float halfHeight = height / 2.0f;
        Path shapePath = null;
        try {
            final int count = this.getCount();
            final int defaultValue = this.getDefaultValue();
            if (count == 4) {
                // These two families get left and top unchanged, while the cutout shapes below and
                // the fallback rectangle treat them as the centre.
                shapePath = ShapePathFactory.buildPath(ShapeTable.roundShapes.shapes[defaultValue], left, top, width, height, this.getStrokeWidth(), this.getStrokeHeight(), false);
            }
            else if (count == 5) {
            	shapePath = ShapePathFactory.buildPath(ShapeTable.burstShapes.shapes[defaultValue], left, top, width, height, this.getStrokeWidth(), this.getStrokeHeight(), false);
            }
            else {
                // Circles1 remains for any count outside 0 to 5.
                ShapeType shapeType = ShapeType.Circles1;
            	if (count == 0) {
            		shapeType = ShapeTable.basicTypes[defaultValue];
            	} else if (count == 1) {
            		shapeType = ShapeTable.starTypes[defaultValue];
            	} else if (count == 2) {
            		shapeType = ShapeTable.star2Types[defaultValue];
            	} else if (count == 3)	{
            		shapeType = ShapeTable.crossTypes[defaultValue];
            	}
            	shapePath = ShapeCutoutPaths.buildCutoutPath(shapeType, left - halfWidth, top - halfHeight, width, height, this.getStrokeWidth(), this.getStrokeHeight());
            }
        }
        catch (Exception ex) {}
        // An out-of-range index or any other failure above leaves shapePath null, which leads to
        // the rectangle.
        if (shapePath != null) {
            return shapePath;
        }
        // fall back to a plain rectangle
        final Path path;
        try {
            path = new Path();
        }
        catch (Exception ex2) {
            // If even an empty Path cannot be created, null is returned.
            return shapePath;
        }
        try {
            path.addRect(left - halfWidth, top - halfHeight, left + halfWidth, top + halfHeight, Path.Direction.CW);
        }
        catch (Exception ex3) {}
        return path;
	}
}

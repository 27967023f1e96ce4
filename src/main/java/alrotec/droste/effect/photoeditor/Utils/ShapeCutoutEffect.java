/*
 * Cuts an image to a chosen shape. The selected category and shape index pick a path that spans
 * the whole image. The image is painted along that path with a paint built from it, onto a new
 * bitmap created with the background color and transparency option. Categories 4 and 5 take their
 * shapes from ShapeTable tables through ShapePathFactory; categories 0 to 3 map the index to a
 * ShapeType for ShapeGeometry. When no path comes back, the image is copied unchanged, and any
 * other failure returns null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ShapeCutoutEffect extends BaseEffect
{
    private ShapeTable shapeData = new ShapeTable();

    public ShapeCutoutEffect()
    {
        this.effectType = EffectType.ShapeCutout;
        int maxSelector = getShapeCount();
        // Shape slider ranging from 0 up to the total from getShapeCount.
        this.rangedParams[0] = new EffectParam("Shape", "BuildConfig.FLAVOR", 0, 0, maxSelector, true);
        this.boolParams[0] = new TransparentOption(true);
        this.boolParams[1] = new BoolOption("Flip Horizontal", Boolean.valueOf(false));
        this.boolParams[2] = new BoolOption("Flip Vertical", Boolean.valueOf(false));
        this.extraIntParams[0] = new BackgroundColor();
        this.listParams[0] = new CategoryParameter("Category", 4, getCategories(), false);
        this.selectedIndex = 0;
    }

    @Override
    public void setCategory(int value)
    {
        this.listParams[0].setIndex(value);
    }

    @Override
    public void onRelease(int value)
    {
        this.rangedParams[0].setValue(value);
    }

    @Override
    public int getCount()
    {
        // Returns the selected category index, not a count.
        return this.listParams[0].getIndex();
    }

    @Override
    public int getDefaultValue()
    {
        // Returns the selected shape index within the category.
        return this.rangedParams[0].getValue();
    }

    private Path buildShapePath(Bitmap image)
    {
        float scaleWidthToCanvas = (float) image.getWidth();
        float scaleHeightToCanvas = (float) image.getHeight();
        float halfWidth = scaleWidthToCanvas / 2.0f;
        float halfHeight = scaleHeightToCanvas / 2.0f;
        try {
            boolean flipHorizontal = this.boolParams[1].checked;
            boolean flipVertical = this.boolParams[2].checked;
            int category = getCount();
            int index = getDefaultValue();
            // Used as the shape type when the category is none of 0 to 5.
            ShapeType shapeType = ShapeType.Circles1;
            if (category == 4) {
                return ShapePathFactory.createPath(ShapeTable.roundShapes.shapes[index], halfWidth, halfHeight, scaleWidthToCanvas, scaleHeightToCanvas, flipHorizontal, flipVertical, false);
            }
            if (category == 5) {
                return ShapePathFactory.createPath(ShapeTable.burstShapes.shapes[index], halfWidth, halfHeight, scaleWidthToCanvas, scaleHeightToCanvas, flipHorizontal, flipVertical, false);
            }
            if (category == 0) {
                shapeType = ShapeTable.basicTypes[index];
            } else if (category == 1) {
                shapeType = ShapeTable.starTypes[index];
            } else if (category == 2) {
                shapeType = ShapeTable.star2Types[index];
            } else if (category == 3) {
                shapeType = ShapeTable.crossTypes[index];
            }
            return ShapeGeometry.createPath(shapeType, halfWidth - halfWidth, halfHeight - halfHeight, scaleWidthToCanvas, scaleHeightToCanvas, flipHorizontal, flipVertical);
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    @Override
    public Bitmap applyEffect(Bitmap image)
    {
        // A null image gives null, without building a path.
        if (image == null) {
            return null;
        }
        try {
            int outputWidth = image.getWidth();
            int outputHeight = image.getHeight();
            Path shapePath = buildShapePath(image);
            if (shapePath == null) {
                return BitmapUtils.copy(image);
            }
            Paint paint = PaintFactory.createBitmapPaint(image);
            paint.setFilterBitmap(true);
            Bitmap outputBitmap = BitmapUtils.createBitmap(outputWidth, outputHeight, this.extraIntParams[0].getColor(), this.boolParams[0].checked);

            // Only the area inside the path receives the paint built from the image; the rest
            // keeps the bitmap's initial fill.
            new Canvas(outputBitmap).drawPath(shapePath, paint);
            return outputBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public int getShapeCount()
    {
        return this.shapeData.shapeCount();
    }

    public int getShapeCountForCategory(int category)
    {
        return this.shapeData.shapeCountFor(category);
    }

    public String[] getCategories()
    {
        return this.shapeData.categories();
    }

    @Override
    public void randomizeAll(boolean option)
    {

        this.extraIntParams[0].setColor(ColorUtils.randomColor(this.random));
        // The category is randomized first, so the shape range below uses the new category's
        // count, from 0 to count - 1.
        randomizeListParam(0);
        randomizeRangedParamInRange(0, 0, getShapeCountForCategory(getCount()) - 1);
    }
}

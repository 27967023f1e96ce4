/*
 * Renders four shape-based effects chosen by effectType: a magic pen that stamps a shape along
 * recorded strokes, scattered non-overlapping clip art, a grid of tiled shapes, and vertical
 * stripes that carry shapes. The constructor builds a parameter set for the type, and applyEffect
 * then dispatches to the matching renderer. Every renderer gets its shape through pickShapePath,
 * which reads the category from listParams[0] and the shape index from rangedParams[2]. Stroke
 * points reach the pen through addStroke and addPoint and are drawn by drawStrokes. One Paint is
 * shared, and each renderer that uses it sets its color before drawing.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public class ClipArtEffect extends BaseEffect {
    /**
     * Number of used entries at the front of strokes; addPoint always appends to entry strokeCount
     * - 1.
     */
    public int strokeCount = 0;
    public ShapeCategory[] categories = DeviceLimits.getShapeCategories();
    /**
     * Fixed capacity of 100 strokes; once it is full, addStroke does nothing and later points keep
     * joining the last stroke.
     */
    private PointPath[] strokes = new PointPath[100];
    /**
     * Shared by the pen, scatter and grid renderers, each of which sets its color before drawing.
     */
    private Paint paint = new Paint();

    public ClipArtEffect(Bitmap original, EffectType type) {
        this.effectType = type;
        this.selectedIndex = 0;
        this.paint.setAntiAlias(true);
        // This value is used as the shape index within the selected category (see pickShapePath).
        // Its upper bound is the largest maxShapeIndex over all categories.
        this.rangedParams[2] = new EffectParam("Shape", "BuildConfig.FLAVOR", 0, 0, getMaxShapeIndex(), true);
        this.listParams[0] = new CategoryParameter("Category", 5, getCategoryNames(), false);
        if (type == EffectType.ToolsMagicPen) {
            // The default pen size is a 25th of the shorter side, at least 10, or 32 when there is
            // no bitmap: 1000x800 gives 32, and 200x200 gives 8, which is raised to 10.
            this.rangedParams[0] = new EffectParam("Size", "BuildConfig.FLAVOR", original == null ? 32 : Math.max(10, Math.min(original.getWidth(), original.getHeight()) / 25), 1, 400);
            this.rangedParams[1] = new OpacityParameter();
            this.boolParams[0] = new BoolOption("Rotate randomly", true);
            this.boolParams[1] = new BoolOption("Increase size", false);
            this.extraIntParams[0] = new ColorParam("Color", -3145728);
        } else if (type == EffectType.ClipArtBackground) {
            this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 100, 1, 200);
            this.boolParams[0] = new SquareParameter(false);
            this.boolParams[1] = new BoolOption("Random", true);
            this.boolParams[2] = new SmoothSetting(false);
            this.extraIntParams[0] = new ColorParam("Color", ColorUtils.randomColor(this.random));
            this.extraIntParams[1] = new BackgroundColor(-1);
        } else if (type == EffectType.ClipArt2) {
            this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 4, 1, 40);
            this.boolParams[0] = new BoolOption("Alternating colors", true);
            this.boolParams[1] = new BoolOption("Flip", true);
            this.extraIntParams[0] = new ColorParam("Color1", ColorUtils.randomColor(this.random));
            this.extraIntParams[1] = new ColorParam("Color2", ColorUtils.randomColor(this.random));
        } else if (type == EffectType.ValentineStripes) {
            this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 10, 2, 100);
            this.extraIntParams[0] = new ColorParam("Color1", 200, 64, 96);
            this.extraIntParams[1] = new ColorParam("Color2", 252, 191, 201);
            this.boolParams[0] = new BoolOption("Random", true);
        }
        // Only the scatter and grid types start with randomized parameters; the pen and the
        // stripes keep the defaults set above.
        if (type != EffectType.ToolsMagicPen && type != EffectType.ValentineStripes) {
            randomizeAll(true);
        }
    }

    /**
     * Returns the shape index, which pickShapePath clamps to the size of the chosen category.
     */
    @Override
    public int getDefaultValue() {
        return this.rangedParams[2].getValue();
    }

    /**
     * Sets the category index that getCount returns.
     */
    @Override
    public void setCategory(int category) {
        this.listParams[0].setIndex(category);
    }

    /**
     * Stores the argument as the shape index read by pickShapePath.
     */
    @Override
    public void onRelease(int requestId) {
        this.rangedParams[2].setValue(requestId);
    }

    /**
     * Returns null for any type the constructor does not set up.
     */
    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        if (this.effectType == EffectType.ToolsMagicPen) {
            return applyMagicPen(bitmap);
        }
        if (this.effectType == EffectType.ClipArtBackground) {
            return applyScatteredClipArt(bitmap);
        }
        if (this.effectType == EffectType.ClipArt2) {
            return applyCheckerPattern(bitmap);
        }
        if (this.effectType == EffectType.ValentineStripes) {
            return applyValentineStripes(bitmap);
        }
        return null;
    }

    /**
     * Tiles the shape in a grid on a new bitmap filled with the second color and trimmed to whole
     * tiles. Tile size is the shorter side divided by the count: 1000x700 with count 4 gives 175,
     * so there are 5 by 4 tiles on an 875x700 bitmap, and each shape is centered and 157.5 wide
     * after the tenth-size margin. Any exception yields null.
     */
    public Bitmap applyCheckerPattern(Bitmap original) {
        try {
            int width = original.getWidth();
            int height = original.getHeight();
            ShapePath path = pickShapePath(false);
            if (path == null) {
                return null;
            }
            int count = this.rangedParams[0].getValue();
            boolean alternating = this.boolParams[0].checked;
            boolean flip = this.boolParams[1].checked;
            float size = (float) Math.max(1, Math.min(width, height) / count);
            float offset = size / 2.0f;
            float margin = size / 10.0f;
            int tilesW = (int) Math.max(1.0f, ((float) width) / size);
            int tilesH = (int) Math.max(1.0f, ((float) height) / size);
            Bitmap bitmap = BitmapUtils.createBitmap((int) (((float) tilesW) * size), (int) (((float) tilesH) * size), this.extraIntParams[1].getValue(), false);
            Canvas canvas = new Canvas(bitmap);
            this.paint.setColor(this.extraIntParams[0].getValue());
            Paint altPaint = null;
            if (alternating) {
                altPaint = new Paint(this.paint);
                altPaint.setColor(this.extraIntParams[1].getValue());
            }
            for (int x = 0; x < tilesW; x++) {
                for (int y = 0; y < tilesH; y++) {
                    float left = ((float) x) * size;
                    float top = ((float) y) * size;
                    float shapeSize = size - margin;
                    // The flip argument is true only for tiles where x + y is odd.
                    Path pathToDraw = ShapePathFactory.createPath(path, left + offset, top + offset, shapeSize, shapeSize, flip && (x + y) % 2 == 1, false, false);
                    if (alternating) {
                        // tiles alternate between shape color on background color and the inverse
                        if ((x + y) % 2 == 1) {
                            canvas.drawRect(left, top, left + size, top + size, this.paint);
                        } else {
                            canvas.drawRect(left, top, left + size, top + size, altPaint);
                        }
                        if ((x + y) % 2 == 1) {
                            canvas.drawPath(pathToDraw, altPaint);
                        } else {
                            canvas.drawPath(pathToDraw, this.paint);
                        }
                    } else {
                        canvas.drawPath(pathToDraw, this.paint);
                    }
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the source and places up to Count shapes at random spots that do not overlap. With
     * boolParams[0] unchecked, the copy is first filled with the background color, so the source
     * stays visible only when it is checked. Any exception yields null.
     */
    public Bitmap applyScatteredClipArt(Bitmap original) {
        try {
            int width = original.getWidth();
            int height = original.getHeight();
            Bitmap bitmap = BitmapUtils.copy(original);
            boolean coloredShapes = this.boolParams[0].checked;
            if (!coloredShapes) {
                bitmap.eraseColor(this.extraIntParams[1].getValue());
            }
            boolean randomRotation = this.boolParams[1].checked;
            ShapePath shapePath = pickShapePath(randomRotation);
            Canvas canvas = new Canvas(bitmap);
            this.paint.setColor(this.extraIntParams[0].getValue());
            int maxCount = this.rangedParams[0].getValue();
            Rect[] rects = new Rect[maxCount];
            // Shape sizes run from minDim to minDim + maxSizeDifference - 1: an 800x600 image
            // gives 15 to 164 pixels.
            int minDim = Math.max(8, Math.min(width, height) / 40);
            int maxSizeDifference = Math.max(1, Math.min(width, height) / 4);
            int count = 0;
            Path pathToDraw = null;
            // random placement with at most 50 attempts per requested shape; overlapping positions are skipped
            for (int attempt = 0; attempt < maxCount * 50 && count != maxCount; attempt++) {
                int x = this.random.nextInt(width);
                int y = this.random.nextInt(height);
                int size = this.random.nextInt(maxSizeDifference) + minDim;
                int halfWidth = size / 2;
                int pathHeight;
                // With random shapes on, the height is taken to be the size. Otherwise the real
                // path is built now so that its measured height can be used in the overlap test,
                // and that same path is drawn if the spot is free.
                if (randomRotation) {
                    pathHeight = size;
                } else {
                    pathToDraw = ShapePathFactory.createPath(shapePath, (float) x, (float) y, (float) size, (float) size, false, false, true);
                    pathHeight = (int) ShapePathFactory.getBounds(pathToDraw).height();
                }
                int halfHeight = pathHeight / 2;
                // The candidate box is widened by 10% on each half-side (a half of 20 becomes 22),
                // while the stored box below is not, so accepted shapes keep a small gap between
                // them.
                Rect rect = new Rect(x - ((halfWidth * 11) / 10), y - ((halfHeight * 11) / 10), x + ((halfWidth * 11) / 10), y + ((halfHeight * 11) / 10));
                boolean notEnoughSpace = false;
                for (int v = 0; v < count; v++) {
                    if (Rect.intersects(rects[v], rect)) {
                        notEnoughSpace = true;
                        break;
                    }
                }
                if (!notEnoughSpace) {
                    // A fresh random shape is picked for each accepted spot. With no shape
                    // available nothing is drawn, but the spot is still recorded.
                    if (shapePath != null && randomRotation) {
                        shapePath = pickShapePath(true);
                        pathToDraw = ShapePathFactory.createPath(shapePath, (float) x, (float) y, (float) size, (float) pathHeight, false, false, false);
                    }
                    if (pathToDraw != null) {
                        canvas.drawPath(pathToDraw, this.paint);
                    }
                    rects[count] = new Rect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
                    count++;
                }
            }
            // With boolParams[2] checked, copyAlpha is applied from the source to the result.
            if (this.boolParams[2].checked) {
                copyAlpha(original, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws all strokes at their recorded positions at scale 1 onto a copy of the input; any
     * exception yields null.
     */
    public Bitmap applyMagicPen(Bitmap bitmap) {
        try {
            Bitmap workingBitmap = BitmapUtils.copy(bitmap);
            drawStrokes(new Canvas(workingBitmap), true, 1.0f);
            return workingBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds vertical stripes that alternate the two colors, with shapes in color1 on each odd
     * stripe. Stripe width is the width divided by Count, so the bitmap can be narrower than the
     * source: 1005 pixels with 10 stripes gives 100-pixel stripes and a 1000-pixel bitmap. Any
     * exception yields null.
     */
    public Bitmap applyValentineStripes(Bitmap original) {
        try {
            int width = original.getWidth();
            int height = original.getHeight();
            int xStripes = this.rangedParams[0].getValue();
            int stripeWidth = Math.max(1, width / xStripes);
            // Halved as an integer before the conversion, so stripeWidth = 101 gives 50.
            float halfStripe = (float) (stripeWidth / 2);
            float stripeSize = stripeWidth;
            float margin = stripeSize / 4.0f;
            Bitmap bitmap = BitmapUtils.createBitmap(xStripes * stripeWidth, height, this.extraIntParams[0].getValue(), false);
            int h = bitmap.getHeight();
            Canvas canvas = new Canvas(bitmap);
            Paint color1Paint = PaintFactory.createFillPaint(this.extraIntParams[0].getValue(), true);
            Paint color2Paint = PaintFactory.createFillPaint(this.extraIntParams[1].getValue(), false);
            boolean randomRotation = this.boolParams[0].checked;
            ShapePath shapePath = pickShapePath(randomRotation);
            Path pathToDraw = null;
            int count = 0;
            for (int i = 0; i < xStripes; i++) {
                int stripeLeft = i * stripeWidth;
                if (i % 2 == 1) {
                    canvas.drawRect(stripeLeft, 0.0f, stripeLeft + stripeWidth, h, color2Paint);
                    // shapes on every other decorated stripe start one stripe width lower
                    float top = count % 2 == 0 ? 0.0f : stripeWidth;
                    // Shapes on a stripe are spaced two stripe widths apart: with h 700 and a
                    // stripe width of 100, the first decorated stripe has shapes at y 100, 300 and
                    // 500, and the next has them at 200, 400 and 600.
                    for (float y = stripeWidth + top; y < h; y += stripeWidth * 2) {
                        if (shapePath != null) {
                            // Each shape is 75% of the stripe width and centered in the stripe.
                            // The path is built from the current shape before the next random
                            // shape is picked.
                            pathToDraw = ShapePathFactory.createPath(shapePath, stripeLeft + halfStripe, y, stripeSize - margin, 0.0f, false, false, true);
                            if (randomRotation) {
                                shapePath = pickShapePath(true);
                            }
                        }
                        if (pathToDraw != null) {
                            canvas.drawPath(pathToDraw, color1Paint);
                        }
                    }
                    count++;
                } else {
                    canvas.drawRect(stripeLeft, 0.0f, stripeLeft + stripeWidth, h, color1Paint);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts a new empty stroke; does nothing once all 100 slots are used.
     */
    public void addStroke() {
        if (strokeCount < strokes.length) {
            strokes[strokeCount] = new PointPath();
            strokeCount++;
        }
    }

    /**
     * Also replaces the array, so the old strokes are dropped.
     */
    public void clearStrokes() {
        strokeCount = 0;
        this.strokes = new PointPath[100];
    }

    /**
     * Stamps the selected shape at every point of every stroke. originalPos chooses the raw points
     * over scaledPoints, and ratio scales the stamp size. Exceptions are swallowed, so a failure
     * leaves only what was drawn before it.
     */
    public void drawStrokes(Canvas canvas, boolean originalPos, float ratio) {
        try {
            if (this.strokeCount != 0) {
                int opacity = this.rangedParams[1].getValue();
                boolean isRotating = this.boolParams[0].checked;
                boolean gettingBigger = this.boolParams[1].checked;
                if (opacity == 100) {
                    this.paint.setColor(this.extraIntParams[0].getValue());
                } else {
                    // Opacity is a percentage mapped to alpha: 50 gives 127.
                    this.paint.setColor(ColorBlendUtils.withAlpha((opacity * 255) / 100, this.extraIntParams[0].getValue()));
                }
                // The pen always uses the selected shape, never a random one.
                ShapePath shapePath = pickShapePath(false);
                if (shapePath != null) {
                    for (int s = 0; s < this.strokeCount; s++) {
                        int pointCount = this.strokes[s].pointCount;
                        PointF[] points;
                        if (originalPos) {
                            points = this.strokes[s].points;
                        } else {
                            points = this.strokes[s].scaledPoints;
                        }
                        float stampSize = this.rangedParams[0].getValue() * ratio;
                        // The path is built at the origin once per stroke and moved to each point
                        // by translating the canvas.
                        Path path = ShapePathFactory.createPath(shapePath, 0.0f, 0.0f, stampSize, 0.0f, false, false, true);
                        for (int p = 0; p < pointCount; p++) {
                            int angle = this.strokes[s].pointTags[p];
                            float x = points[p].x;
                            float y = points[p].y;
                            // The canvas is rotated and then translated, and both are undone in
                            // reverse order. Each stamp therefore turns by its point's stored
                            // angle about that point, and the canvas is back to its former state
                            // after each point.
                            if (isRotating) {
                                canvas.rotate((float) angle, x, y);
                            }
                            canvas.translate(x, y);
                            canvas.drawPath(path, this.paint);
                            canvas.translate(-x, -y);
                            if (isRotating) {
                                canvas.rotate((float) (-angle), x, y);
                            }
                            // Each later stamp in a stroke is 5% larger than the one before, so
                            // the stamp at index p has the size times 1.05 to the power p.
                            if (gettingBigger) {
                                stampSize *= 1.05f;
                                path = ShapePathFactory.createPath(shapePath, 0.0f, 0.0f, stampSize, 0.0f, false, false, true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty array when no categories are loaded.
     */
    public String[] getCategoryNames() {
        if (this.categories == null) {
            return new String[0];
        }
        String[] result = new String[this.categories.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = this.categories[i].name;
        }
        return result;
    }

    /**
     * Uses the category index from getCount, and returns null when there are no categories or that
     * index is out of range. Without random, the shape index is clamped to the last shape, so
     * index 7 in a five-shape category picks shapes[4].
     */
    public ShapePath pickShapePath(boolean random) {
        ShapePath[] shapes = getShapesForCategory(getCount());
        if (shapes == null) {
            return null;
        }
        return random ? shapes[this.random.nextInt(shapes.length)] : shapes[Math.min(getDefaultValue(), shapes.length - 1)];
    }

    /**
     * The largest maxShapeIndex over all categories, or 0 when there are none or all are 0 or
     * less; it serves as the upper bound of the shape parameter.
     */
    public int getMaxShapeIndex() {
        int max = 0;
        if (this.categories == null) {
            return 0;
        }
        for (int i = 0; i < this.categories.length; i++) {
            if (this.categories[i].maxShapeIndex > max) {
                max = this.categories[i].maxShapeIndex;
            }
        }
        return max;
    }

    public ShapePath[] getShapesForCategory(int c) {
        if (this.categories == null || c < 0 || c >= this.categories.length) {
            return null;
        }
        return this.categories[c].shapes;
    }

    public int getShapeCount(int category) {
        ShapePath[] shapes = getShapesForCategory(category);
        return shapes != null ? shapes.length : 0;
    }

    /**
     * Lets the base class randomize everything, then restores or narrows values by type. The pen
     * keeps its size and gets full opacity. The scatter type keeps its square and smooth flags and
     * redraws its count with bounds 75 and 125. The grid redraws its count with bounds 2 and 10,
     * and the stripes with bounds 4 and 20. Finally a new category is picked, and the shape index
     * is redrawn within that category's shape count.
     */
    @Override
    public void randomizeAll(boolean option) {
        // These are read before super.randomizeAll overwrites them; the null checks cover types
        // that leave these slots unset.
        int size = this.rangedParams[0].getValue();
        boolean square = this.boolParams[0] == null ? false : this.boolParams[0].checked;
        boolean smooth = this.boolParams[2] == null ? false : this.boolParams[2].checked;
        super.randomizeAll(option);
        if (this.effectType == EffectType.ToolsMagicPen) {
            this.rangedParams[0].setValue(size);
            this.rangedParams[1].setValue(100);
        } else if (this.effectType == EffectType.ClipArtBackground) {
            randomizeRangedParamInRange(0, 75, 125);
            this.boolParams[0].checked = square;
            this.boolParams[2].checked = smooth;
        } else if (this.effectType == EffectType.ClipArt2) {
            randomizeRangedParamInRange(0, 2, 10);
        } else if (this.effectType == EffectType.ValentineStripes) {
            randomizeRangedParamInRange(0, 4, 20);
        }
        randomizeListParam(0);
        randomizeRangedParamInRange(2, 0, getShapeCount(getCount()) - 1);
    }

    /**
     * Adds a point to the last stroke, starting a stroke if none exists, with a random angle of 0
     * to 359 that drawStrokes uses as its rotation. The size grows by 5% for each existing point
     * past the first, which matches the size drawStrokes gives the stroke's last stamp. 1.5 times
     * that size is passed as the distance argument: size 32 on a new stroke gives 48.
     */
    public void addPoint(PointF point) {
        if (this.strokeCount == 0) {
            addStroke();
        }
        float size = (float) this.rangedParams[0].getValue();
        if (this.boolParams[1].checked) {
            for (int i = 0; i < this.strokes[this.strokeCount - 1].pointCount - 1; i++) {
                size *= 1.05f;
            }
        }
        this.strokes[this.strokeCount - 1].addPointIfDistant(point.x, point.y, this.random.nextInt(360), (size * 3.0f) * 0.5f);
    }

    /**
     * Applies the scale and offset to the points of every used stroke.
     */
    public void transformStrokes(float scale, float dX, float dY) {
        if (this.strokeCount > 0) {
            for (int i = 0; i < this.strokeCount; i++) {
                this.strokes[i].transformPoints(scale, dX, dY);
            }
        }
    }

    /**
     * Returns the index chosen in listParams[0], which pickShapePath and randomizeAll use as the
     * category.
     */
    @Override
    public int getCount() {
        return this.listParams[0].getIndex();
    }
}

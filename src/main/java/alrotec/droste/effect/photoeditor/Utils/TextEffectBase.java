package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Base of the text tools. A subclass builds the text outline in createTextPath and its paint in
 * createPaint; draw fills it with colour 0, or the gradient from colour 0 to colour 1, and adds
 * the styles switched on in boolParams. The is* flags say which text type this is, and initState
 * turns on the style of that type.
 */
public abstract class TextEffectBase extends BaseEffect {
    public boolean isText;
    public boolean isTextStyle;
    public boolean isTextShadow;
    public boolean isTextOutline;
    public boolean isTextOutlineTool;
    public boolean isTextD3Effect;
    public boolean isTextGlowEffect;
    public PointF position = new PointF(0.0f, 0.0f);

    /**
     * Creates the rotation, the style options and the two colours. Run it once the is* flags are
     * set.
     */
    public void initState() {
        // The boolParams slots are fixed: draw reads 0, 1, 3, 5, 6 and 14 by number.
        this.rangedParams[1] = new AngleParameter(0);
        this.boolParams[0] = new BoolOption("Gradient", false);
        this.boolParams[1] = new BoolOption("Shadow", this.isTextShadow);
        this.boolParams[3] = new BoolOption("Outline", this.isTextOutline);
        this.boolParams[5] = new BoolOption("3D", this.isTextD3Effect);
        this.boolParams[6] = new BoolOption("Glow", this.isTextGlowEffect);
        this.boolParams[14] = new BoolOption("Outline only", this.isTextOutlineTool);
        this.extraIntParams[0] = new ColorParam("Color", 0xff000000);
        this.extraIntParams[1] = new ColorParam("Color2", 0xffffffff);
    }

    public int getRotation() {
        return this.rangedParams[1].getValue();
    }

    public abstract Paint createPaint();

    public abstract Shader createGradientShader(RectF rect);

    public abstract Path createTextPath(float x, float y, float scale, boolean exact);

    /**
     * Draws the text with its baseline starting at (x, y), rotated about its centre. Outline, 3D
     * and glow use colour 1. The line widths and offsets grow with the text height.
     */
    public void draw(Canvas canvas, float x, float y, float scale) {
        Path path = createTextPath(x, y, scale, false);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // For example, text 100 px tall gives a unit of 5. Small text still gets a unit of 1.
        float unit = Math.max(1.0f, bounds.height() / 20.0f);
        Paint paint = createPaint();
        // A second paint, so the styles' changes to edge leave the fill paint alone.
        Paint edge = createPaint();
        edge.setColor(this.extraIntParams[1].getColor());
        paint.setColor(this.extraIntParams[0].getColor());
        if (this.boolParams[0].checked) {
            // The gradient spans the text's own unrotated bounds.
            paint.setShader(createGradientShader(bounds));
        }
        canvas.save();
        // The bounds come from the unrotated path, so the turn is about the text's centre. Restore
        // keeps the turn off the caller's canvas.
        canvas.rotate(getRotation(), bounds.centerX(), bounds.centerY());
        drawStyled(canvas, path, paint, edge, unit, unit, this.boolParams[1].checked, this.boolParams[3].checked, this.boolParams[5].checked, this.boolParams[6].checked, this.boolParams[14].checked);
        canvas.restore();
    }

    /**
     * Draws a path with paint and the styles that are on, the text and shape tools' common look:
     * glow and 3D in edge's colour behind it, a shadow under it, and an outline stroke wide in
     * edge's colour over it. outlineOnly strokes the path with paint instead of filling it. Blur
     * and offsets grow with unit.
     */
    public static void drawStyled(Canvas canvas, Path path, Paint paint, Paint edge, float unit, float stroke, boolean shadow, boolean outline, boolean d3, boolean glow, boolean outlineOnly) {
        // Glow and 3D are drawn first, so the fill covers them. The outline comes last, over the
        // fill.
        if (glow) {
            // OUTER blurs only outside the shape, 4 units wide. The filter is cleared afterwards
            // so later edge draws are sharp.
            edge.setMaskFilter(new BlurMaskFilter(unit * 4.0f, BlurMaskFilter.Blur.OUTER));
            canvas.drawPath(path, edge);
            edge.setMaskFilter(null);
        }
        if (d3) {
            // Copies go from the farthest (3 units) to the nearest, so nearer copies cover farther
            // ones. A unit of 5 draws 15 copies at whole-pixel offsets.
            for (int i = (int) (unit * 3.0f); i > 0; i--) {
                canvas.save();
                canvas.translate(i, i);
                canvas.drawPath(path, edge);
                canvas.restore();
            }
        }
        if (shadow) {
            // The shadow, the stroke style and the width stay set on the caller's paints after the
            // call.
            paint.setShadowLayer(unit * 2.0f, unit, unit, 0x80000000);
        }
        if (outlineOnly) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        canvas.drawPath(path, paint);
        if (outline) {
            // Edge becomes a stroke only here, after glow and 3D have drawn with its earlier
            // style.
            edge.setStyle(Paint.Style.STROKE);
            edge.setStrokeWidth(stroke);
            canvas.drawPath(path, edge);
        }
    }
}

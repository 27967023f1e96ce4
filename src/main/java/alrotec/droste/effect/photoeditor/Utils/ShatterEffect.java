package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Breaks the photo into triangular shards, two per cell of a Pieces x Pieces grid whose inner
 * corners are jittered, and draws each shard moved, turned and shrunk a little about its centre,
 * by up to Spread, over the background colour, with a light edge.
 */
public class ShatterEffect extends BaseEffect {
    public ShatterEffect() {
        this.effectType = EffectType.Shatter;
        this.rangedParams[0] = new EffectParam("Pieces", "BuildConfig.FLAVOR", 8, 2, 30);
        this.rangedParams[1] = new EffectParam("Spread", "%", 30, 0, 100);
        this.extraIntParams[0] = new BackgroundColor(Color.BLACK);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        // Null in gives null out; any failure below also returns null.
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pieces = this.rangedParams[0].getValue();
            float spread = this.rangedParams[1].getValue() / 100.0f;
            float cellW = (float) width / pieces;
            float cellH = (float) height / pieces;
            // Inner corners move up to a third of a cell, so no shard folds over.
            PointF[][] corners = new PointF[pieces + 1][pieces + 1];
            for (int i = 0; i <= pieces; i++) {
                for (int j = 0; j <= pieces; j++) {
                    // Border corners stay on the image edges, so before spreading the shards cover
                    // the whole image.
                    boolean inner = i > 0 && i < pieces && j > 0 && j < pieces;
                    float jitter = inner ? 0.66f : 0.0f;
                    // A jitter of 0.66 moves a corner by less than a third of a cell each way. At
                    // 8 pieces on a width of 800, that is under 33 px.
                    corners[i][j] = new PointF(cellW * (i + (this.random.nextFloat() - 0.5f) * jitter), cellH * (j + (this.random.nextFloat() - 0.5f) * jitter));
                }
            }
            // Where shards move apart or shrink, this background colour shows through.
            Bitmap result = BitmapUtils.createBitmap(width, height, this.extraIntParams[0].getColor(), false);
            Canvas canvas = new Canvas(result);
            Paint paint = PaintFactory.createBitmapPaint(bitmap);
            Paint edge = PaintFactory.createPaint(0x80ffffff, Paint.Style.STROKE, true);
            for (int i = 0; i < pieces; i++) {
                for (int j = 0; j < pieces; j++) {
                    PointF a = corners[i][j];
                    PointF b = corners[i + 1][j];
                    PointF c = corners[i + 1][j + 1];
                    PointF d = corners[i][j + 1];
                    // Each cell is cut along one of its two diagonals.
                    boolean other = this.random.nextBoolean();
                    // Both triangles share the chosen diagonal (b to d, or a to c), so together
                    // they fill the cell.
                    drawShard(canvas, other ? new PointF[]{a, b, d} : new PointF[]{a, b, c}, paint, edge, spread * cellW, spread * cellH, spread);
                    drawShard(canvas, other ? new PointF[]{b, c, d} : new PointF[]{a, c, d}, paint, edge, spread * cellW, spread * cellH, spread);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The canvas matrix moves the bitmap shader with the shard, so it keeps its part of the photo.
     */
    private void drawShard(Canvas canvas, PointF[] points, Paint paint, Paint edge, float moveX, float moveY, float spread) {
        // The turn and the shrink act about the shard's centroid.
        float cx = (points[0].x + points[1].x + points[2].x) / 3.0f;
        float cy = (points[0].y + points[1].y + points[2].y) / 3.0f;
        // For example, Spread 30% shrinks the shard to 0.97.
        float scale = 1.0f - 0.1f * spread;
        Path path = PathRenderer.buildPath(points);
        // Save and restore keep each shard's move, turn and shrink from carrying over to the next
        // shard.
        canvas.save();
        // The shift is up to half of moveX or moveY each way. At Spread 30% and a 100 px cell,
        // that is up to 15 px.
        canvas.translate((this.random.nextFloat() - 0.5f) * moveX, (this.random.nextFloat() - 0.5f) * moveY);
        canvas.rotate((this.random.nextFloat() - 0.5f) * 30.0f * spread, cx, cy);
        canvas.scale(scale, scale, cx, cy);
        canvas.drawPath(path, paint);
        // The edge is drawn under the same transform, so it follows the shard.
        canvas.drawPath(path, edge);
        canvas.restore();
    }
}

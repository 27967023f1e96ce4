package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Cuts the photo into Count columns of near-square tiles, each kept in its place over the
 * background with its lowest rows mirrored under it as a reflection that fades out. Reflection is
 * the share of each tile the reflection takes, Opacity its strength at the top.
 */
public class TileReflectionEffect extends BaseEffect {
    public TileReflectionEffect() {
        this.effectType = EffectType.TileReflection;
        this.rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 3, 1, 10);
        this.rangedParams[1] = new EffectParam("Reflection", "%", 30, 10, 50);
        this.rangedParams[2] = new OpacityParameter();
        this.boolParams[0] = new TransparentOption(false);
        this.extraIntParams[0] = new BackgroundColor(0xFF000000);
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Capping columns at the width keeps cellWidth at 1 or more.
            int columns = Math.min(width, this.rangedParams[0].getValue());
            // Rows follow the aspect ratio, so cells stay near square. For example, 1000 x 600
            // with Count 3 gives rows = round(1.8) = 2, and cells of 333 x 300.
            int rows = Math.max(1, Math.round((float) height * columns / width));
            int cellWidth = width / columns;
            int cellHeight = height / rows;
            // The gap is 1/20 of the shorter cell side and never less than 1. A 333 x 300 cell
            // gives 15.
            int gap = Math.max(1, Math.min(cellWidth, cellHeight) / 20);
            // With a 300-high cell, gap 15 and Reflection 30%, this is (300 - 30) * 30 / 100 = 81.
            int reflectionHeight = (cellHeight - 2 * gap) * this.rangedParams[1].getValue() / 100;
            Bitmap result = BitmapUtils.createBitmap(width, height, this.extraIntParams[0].getColor(), this.boolParams[0].checked);
            Canvas canvas = new Canvas(result);
            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    int x = column * cellWidth + gap;
                    int y = row * cellHeight + gap;
                    // The piece's height leaves room for the reflection, so the reflection ends
                    // inside its own cell.
                    Rect piece = new Rect(x, y, x + cellWidth - 2 * gap, y + cellHeight - 2 * gap - reflectionHeight);
                    drawReflected(canvas, bitmap, piece, reflectionHeight, this.rangedParams[2].getValue(), this.extraIntParams[0].getColor(), this.boolParams[0].checked);
                }
            }
            return result;
        } catch (Exception e) {
            // Any failure gives null instead of a bitmap.
            return null;
        }
    }

    /**
     * Draws the piece of source in its place with its lowest reflectionHeight rows mirrored under
     * it, fading from opacity % to nothing. The fade paints the background color over the
     * reflection, or with transparent erases it.
     */
    public static void drawReflected(Canvas canvas, Bitmap source, Rect piece, int reflectionHeight, int opacity, int background, boolean transparent) {
        // The piece is drawn at the same position it has in the source.
        canvas.drawBitmap(source, piece, piece, null);
        int floor = piece.bottom;
        Rect mirrored = new Rect(piece.left, floor - reflectionHeight, piece.right, floor);
        canvas.save();
        // Flipping about the floor line puts the rows just above the floor just below it.
        canvas.scale(1.0f, -1.0f, 0.0f, floor);
        canvas.drawBitmap(source, mirrored, mirrored, null);
        canvas.restore();
        Paint fade = new Paint();
        // At the floor the gradient's alpha is 255 minus opacity% of 255, and at the bottom it is
        // fully opaque. Opacity 60 gives 255 - 153 = 102, so 60% of the reflection shows at the
        // top.
        fade.setShader(new LinearGradient(0.0f, floor, 0.0f, floor + reflectionHeight, (background & 0xFFFFFF) | (255 - opacity * 255 / 100) << 24, background | 0xFF000000, Shader.TileMode.CLAMP));
        if (transparent) {
            // DST_OUT removes the destination by the gradient's alpha, so the reflection fades to
            // transparent instead of to the colour.
            fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        canvas.drawRect(piece.left, floor, piece.right, floor + reflectionHeight, fade);
    }
}

/*
 * Builds a mosaic over a copy of the image. A background is prepared first: a color wash, a
 * transparent bitmap, the image itself, or a blue gradient. Square crops of the source then pass
 * through a MapEffect with cube or sphere mapping and are drawn back as a grid of tiles, from many
 * small tiles up to the largest. Landscape input is turned to portrait so the grid is laid out on
 * a portrait or square frame, then turned back, and the input's alpha is copied onto the result.
 * Any exception yields null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

public class CubeMosaicEffect extends BaseEffect {
    private CubeEffect cubeEffect = new CubeEffect();

    public CubeMosaicEffect() {
        this.effectType = EffectType.Galatea;
        this.rangedParams[0] = new OpacityParameter(40);
        this.boolParams[0] = new BoolOption("Cubes", Boolean.FALSE);
        this.extraIntParams[0] = new BackgroundColor(-16744193);
        this.listParams[0] = new CategoryParameter("Background", 3, new String[]{"Color", "Transparent", "Image", "Dali Style"}, false);
        this.cubeEffect.boolParams[0].checked = true;
    }

    @Override
    public Bitmap applyEffect(Bitmap input) {
        Bitmap source = input;
        if (input == null) {
            return null;
        }
        try {
            int w = input.getWidth();
            int h = input.getHeight();
            // Landscape input is rotated to portrait and rotated back at the end
            Integer angle = w > h ? 1 : null;
            if (angle != null) {
                source = new FlipEffect(EffectType.Rotate90).applyEffect(input);
                w = source.getWidth();
                h = source.getHeight();
            }
            // Index 0 washes the copy with the chosen color, 1 starts from an empty bitmap, 2
            // keeps the plain copy, and 3 draws a vertical blue gradient over the copy.
            int background = this.listParams[0].getIndex();
            Bitmap output;
            if (background == 1) {
                output = BitmapUtils.createBitmap(w, h);
            } else {
                output = BitmapUtils.copy(source);
            }
            Canvas canvas = new Canvas(output);
            if (background == 0) {
                if (this.rangedParams[0].getValue() > 0) {
                    Paint paint = PaintFactory.createFillPaint(this.extraIntParams[0].getValue(), false);
                    // Opacity is a percentage mapped to 0–255 alpha; the default 40 gives
                    // 40*255/100 = 102.
                    paint.setAlpha((this.rangedParams[0].getValue() * 255) / 100);
                    canvas.drawRect(new Rect(0, 0, w, h), paint);
                }
            } else if (!(background == 1 || background == 2)) {
                if (background == 3) {
                    LinearGradient linearGradient = new LinearGradient((float) (w / 2), 0.0f, (float) (w / 2), (float) h, Color.argb(192, 0, 32, 128), Color.argb(192, 99, 184, 255), Shader.TileMode.CLAMP);
                    Paint shaderPaint = new Paint();
                    shaderPaint.setShader(linearGradient);
                    canvas.drawRect(new Rect(0, 0, w, h), shaderPaint);
                }
            }
            Paint tilePaint = new Paint();
            tilePaint.setAntiAlias(true);
            MapEffect map = new MapEffect(this.boolParams[0].checked ? EffectType.MapCube1 : EffectType.MapSphere);
            int starts = 5;
            int columns = 5;
            // Columns stay at 5 unless the width exceeds five sixths of the height, in which case
            // they become 6w/h capped at 8; a 1100x1200 frame gives 6600/1200 = 5, and a square
            // frame gives 6.
            if (w > (h * 5) / 6) {
                columns = Math.min(8, (w * 6) / h);
            }
            // The base tile edge is a fifth of the shorter side.
            int size = Math.min(w, h) / starts;
            // Passes run from i = 12 down to 1, so square = 2*size/(i+1) grows from 2*size/13 up
            // to size and larger tiles land on top of smaller ones; the first three rows are
            // filled only once i <= 8.
            for (int i = 12; i >= 1; i--) {
                for (int column = 0; column < columns; column++) {
                    for (int row = 0; row < 100; row++) {
                        if (row >= 3 || i <= 8) {
                            // Rows stop once their top passes the bottom edge, so 100 is only an
                            // upper bound on the loop.
                            if (row * size > h) {
                                break;
                            }
                            int square = (size * 2) / (i + 1);
                            // The same centering margin is used for both the x and y origin of the
                            // grid.
                            int startX = Math.max(0, (w - (columns * square)) / 2);
                            int newX = (column * square) + startX;
                            int newY = (square * row) + startX;
                            // The crop origin is clamped so the square stays inside the source
                            // near the right and bottom edges.
                            Bitmap crop = BitmapUtils.crop(source, Math.min(w - square, newX), Math.min(h - square, newY), square, square);
                            Bitmap mapped = map.applyEffect(crop);
                            crop.recycle();
                            // The mapped bitmap can differ in size from square, so it is centered
                            // in its cell; rows from index 3 on are also shifted left by a third
                            // of size.
                            canvas.drawBitmap(mapped, (float) ((newX - (row >= 3 ? size / 3 : 0)) + ((square - mapped.getWidth()) / 2)), (float) (((square - mapped.getHeight()) / 2) + newY), tilePaint);
                            BitmapUtils.recycle(mapped);
                        }
                    }
                }
            }
            // The rotated source was created by this method, so it is released here; input itself
            // is not recycled.
            if (angle != null) {
                BitmapUtils.recycle(source);
                Bitmap rotatedBack = new FlipEffect(EffectType.Rotate270).applyEffect(output);
                BitmapUtils.recycle(output);
                output = rotatedBack;
            }
            copyAlpha(input, output);
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        // Cube mapping is chosen 95% of the time, and the background color is white (-1) or a
        // random color with equal chance.
        this.boolParams[0].checked = chance(95);
        this.extraIntParams[0].setValue(this.random.nextBoolean() ? -1 : ColorUtils.randomColor(this.random));
    }
}

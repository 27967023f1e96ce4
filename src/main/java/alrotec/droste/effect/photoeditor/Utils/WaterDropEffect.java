/*
 * Paints one water drop on a copy of the image. A square cell centred in the picture is cropped,
 * bulged by a sphere map, optionally given a white highlight and twisted by a small random angle.
 * It is then trimmed, masked to a circle, given a drop shadow and drawn back over the same spot.
 * The sphere, twist and shadow effects are reused fields, and createTile resets the twist and
 * shadow parameters on each call before applying them.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WaterDropEffect extends BaseEffect {
    private DropShadowEffect shadowEffect;
    private MapEffect sphereEffect;
    private TwistFilter twistEffect;

    public WaterDropEffect() {
        this.effectType = EffectType.WaterDrop;
        this.sphereEffect = new MapEffect(EffectType.MapSphere);
        this.shadowEffect = new DropShadowEffect();
        this.twistEffect = new TwistFilter();
        this.rangedParams[0] = new EffectParam("Size", "%", 40, 1, 100);
        this.rangedParams[1] = new EffectParam("Shadow strength", "%", 10, 0, 100);
        this.boolParams[0] = new BoolOption("Add highlight", Boolean.TRUE);
        // The shadow step's first option is switched on. The sphere leaves the corners outside it
        // transparent.
        this.shadowEffect.boolParams[0].checked = true;
        this.sphereEffect.transparentEdges = true;
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap output = BitmapUtils.copy(bitmap);
            int minDimension = Math.min(width, height);
            // Size is a percentage of the shorter side: 800x600 at 40% gives a 240 px cell placed
            // at x 280, y 180.
            int cellSize = this.rangedParams[0].getValue() * minDimension / 100;
            int x = Math.max(0, (width - cellSize) / 2);
            int y = Math.max(0, (height - cellSize) / 2);
            Canvas canvas = new Canvas(output);
            drawEffectBitmap(canvas, bitmap, x, y, width, height, cellSize);
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    public void drawEffectBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int maxX, int maxY, int cellSize) {
        try {
            Bitmap tile = createTile(bitmap, x, y, maxX, maxY, cellSize);
            if (tile == null) {
                return;
            }
            int actualWidth = cellSize;
            if (x + cellSize > maxX) {
                actualWidth = maxX - x;
            }
            int actualHeight = cellSize;
            if (y + cellSize > maxY) {
                actualHeight = maxY - y;
            }
            // Centres the finished tile on the cell. After trimming and shadowing, the tile's size
            // can differ from the cell's, and a larger tile gets a negative offset.
            int left = ((actualWidth - tile.getWidth()) / 2) + x;
            int top = ((actualHeight - tile.getHeight()) / 2) + y;
            canvas.drawBitmap(tile, (float) left, (float) top, null);
            tile.recycle();
        } catch (Exception ignored) {}
    }

    public Bitmap createTile(Bitmap bitmap, int x, int y, int maxX, int maxY, int cellSize) {
        int width = x + cellSize > maxX ? maxX - x : cellSize;
        int height = y + cellSize > maxY ? maxY - y : cellSize;
        // Cells under 8 px on either side give no tile, and drawEffectBitmap then draws nothing,
        // leaving the plain copy.
        if (width < 8 || height < 8) {
            return null;
        }
        Bitmap cornerTile = null;
        try {
            Bitmap cellBitmap = BitmapUtils.crop(bitmap, x, y, width, height);
            Bitmap spheredBitmap = this.sphereEffect.applyEffect(cellBitmap);
            cellBitmap.recycle();
            if (this.boolParams[0].checked) {
                int size = spheredBitmap.getWidth();
                // For a 240 px sphere, radius1 is 40 (integer division), radius2 falls in 32 to
                // 51, and with radius2 40 a radius-20 highlight is drawn at (70, 70) with alpha 64
                // to 191. Spheres narrower than 12 px make nextInt get 0, which throws, and the
                // tile becomes null.
                float radius1 = size / 6;
                float radius2 = random.nextInt((int) (radius1 / 2.0f)) + (radius1 + 2.0f - radius1 / 4.0f);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                int alpha = random.nextInt(128) + 64;
                int color = Color.argb(alpha, 255, 255, 255);
                paint.setColor(color);
                paint.setAlpha(alpha);
                Canvas canvas = new Canvas(spheredBitmap);
                float center = 7.0f * radius2 / 4.0f;
                canvas.drawCircle(center, center, radius2 / 2.0f, paint);
            }
            // The twist angle is 4 to 15 in magnitude, with a random sign.
            int angle = random.nextInt(12) + 4;
            if (random.nextBoolean()) {
                angle = -angle;
            }
            this.twistEffect.rangedParams[0].setValue(angle);
            cornerTile = this.twistEffect.applyEffect(spheredBitmap);
            spheredBitmap.recycle();
        } catch (Exception ignored) {
            return null;
        }
        try {
            // Trims 3 px from every edge, so 240 becomes 234, before the circular mask.
            Bitmap trimmedBitmap = BitmapUtils.crop(cornerTile, 3, 3, cornerTile.getWidth() - 6, cornerTile.getHeight() - 6);
            RoundCornerEffect roundCornerEffect = new RoundCornerEffect(EffectType.Circle);
            cornerTile = roundCornerEffect.applyEffect(trimmedBitmap);
            trimmedBitmap.recycle();
            // Shadow settings scale with the tile: a 234 px tile gives 15 for the first two, and a
            // 240 px cell gives 45 for the third. The fourth takes the Shadow strength percentage.
            int shadowSize = (int) Math.max(1.0f, cornerTile.getWidth() / 15.0f);
            this.shadowEffect.rangedParams[0].setValue(shadowSize);
            this.shadowEffect.rangedParams[1].setValue(shadowSize);
            this.shadowEffect.rangedParams[2].setValue((cellSize / 6) + 5);
            this.shadowEffect.rangedParams[3].setValue(this.rangedParams[1].getValue());
            Bitmap shadowed = this.shadowEffect.applyEffect(cornerTile);
            cornerTile.recycle();
            return shadowed;
        } catch (Exception ignored) {
            // If trimming, masking or shadowing fails, the tile is returned as far as it got,
            // without a shadow.
            return cornerTile;
        }
    }
}

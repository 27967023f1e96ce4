/*
 * Scatters drops of random size that do not overlap over a copy of the image. Each drop is drawn
 * by a renderer that samples the untouched source. Size and Density set how large the drops are
 * and how many are tried. With Round off, the drops go on a separate layer that the curls effect
 * filters before it is drawn over the copy.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class WaterDropsEffect extends BaseEffect {
    private WaterDropEffect dropRenderer = new WaterDropEffect();
    private CurlsEffect curlsEffect = new CurlsEffect();

    public WaterDropsEffect() {
        this.effectType = EffectType.WaterDrops;
        this.rangedParams[0] = new EffectParam("Size", "%", 20, 1, 100);
        this.rangedParams[1] = new EffectParam("Density", "%", 50, 1, 100);
        this.boolParams[0] = new BoolOption("Add highlight", Boolean.valueOf(true));
        this.boolParams[1] = new BoolOption("Round", Boolean.valueOf(true));
        // Fixed curls settings for the layer used by non-round drops.
        this.curlsEffect.rangedParams[0].setValue(4);
        this.curlsEffect.rangedParams[1].setValue(8);
    }

    @Override
    public Bitmap applyEffect(Bitmap bmp) {
        try {
            int x;
            int y;
            Rect current;
            int radius;
            Rect dropRect;
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // The renderer's highlight option is copied from this effect's first option on every
            // call.
            this.dropRenderer.boolParams[0].checked = this.boolParams[0].checked;
            Bitmap workResult = BitmapUtils.copy(bmp);
            // Non-round drops are drawn on a separate layer that is filtered and then drawn over the result
            Bitmap tempBitmap = null;
            if (!this.boolParams[1].checked) {
                tempBitmap = BitmapUtils.createBitmap(width, height);
            }
            Canvas canvas = new Canvas(tempBitmap == null ? workResult : tempBitmap);
            // The base size is Size percent of the shorter side plus 20. For example, Size 20 on a
            // 1000 by 800 image gives 160 + 20 = 180.
            int entitySize = this.rangedParams[0].getValue() * Math.min(width, height) / 100;
            entitySize += 20;


            // A Density of 50 asks for 100 drops.
            int desiredEntities = this.rangedParams[1].getValue() * 2;
            int entityCount = 0;
            Rect[] entities = new Rect[desiredEntities];
            int speed = Math.max(8, Math.min(width, height) / 40);
            int attemptCount = 0;
            // Each wanted drop gets up to 100 tries, so large or dense settings may end with fewer
            // drops than asked for.
            while (attemptCount < desiredEntities * 100 && entityCount != desiredEntities) {
                boolean intersects;
                x = random.nextInt(width);
                y = random.nextInt(height);
                // The size lies between half the base and one less than the base, and never below
                // 20. The base is at least 20, so the bound passed to nextInt is never below 10.
                int currentEntitySize = (entitySize / 2) + random.nextInt(entitySize / 2);
                if (currentEntitySize < 20) {
                    currentEntitySize = 20;
                }
                current = new Rect();
                // Overlap is tested on a square whose side is 80 percent of the drop size, such as
                // 80 for 100. Its top-left corner sits at the random point.
                radius = (currentEntitySize * 8) / 10;
                current.set(x, y, radius + x, radius + y);
                intersects = false;
                // A rejected position still uses up one attempt.
                for (int j = 0; j < entityCount; j++) {
                    if (Rect.intersects(entities[j], current)) {
                        intersects = true;
                        break;
                    }
                }
                if (!intersects) {
                    this.dropRenderer.drawEffectBitmap(canvas, bmp, x, y, width, height, currentEntitySize);
                    dropRect = new Rect();
                    radius = (currentEntitySize * 8) / 10;
                    dropRect.set(x, y, radius + x, radius + y);
                    entities[entityCount] = dropRect;
                    entityCount++;
                }
                attemptCount++;
            }
            // The layer and its filtered copy are both recycled once composited, so only the
            // result stays alive.
            if (tempBitmap != null) {
                Bitmap filtered = this.curlsEffect.applyEffect(tempBitmap);
                tempBitmap.recycle();
                new Canvas(workResult).drawBitmap(filtered, 0.0f, 0.0f, null);
                filtered.recycle();
            }
            return workResult;
        } catch (Exception exc) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        // Draws Size between 10 and 25 and Density between 50 and 100, keeps the highlight on and
        // picks roundness at random.
        randomizeRangedParamInRange(0, 10, 25);
        randomizeRangedParamInRange(1, 50, 100);
        this.boolParams[0].checked = true;
        this.boolParams[1].checked = random.nextBoolean();
    }
}

/*
 * Scatters non-overlapping, layered ring shapes over a copy of the image. applyEffect picks random
 * sizes and positions and rejects any whose padded box meets an earlier one. Each accepted spot
 * goes to drawRingLayers for ColoredCircles and to drawSpiralCircles for other types. Both
 * painters take a color list whose entry 0 is the background color and whose other entries are the
 * five color params, and shuffleIndices picks which color each layer gets. The shared random
 * source drives placement, sizes and colors, so each call gives a different result.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScatteredShapesEffect extends BaseEffect {
	/**
	 * Draws ci layers, outermost first, each layer thickness = radius / ci smaller than the one
	 * before, so later layers paint over the middle of earlier ones. With squares the layers are
	 * squares inset from a square of side width; otherwise they are circles around one centre.
	 * Example: 6 colors and radius 60 give 10 px rings, the last a circle of radius 10.
	 */
	private void drawRingLayers(Canvas c, Paint p, boolean squares, int[] colors, float left, float top, float width, float radius) {
		try {
			float thickness;

			int ci = colors.length;
			thickness = radius / ci;
			int[] indices = shuffleIndices(colors);

			// Occasionally repeat a color so two neighbouring rings merge
			if (chance(20)) indices[1] = indices[2];
			else if (chance(20)) indices[2] = indices[3];
			else if (chance(20)) indices[3] = indices[4];

			if (squares)
				for (int i = 0; i < ci; i++) {
					p.setColor(colors[indices[i]]);
					float distance = thickness * i;
					c.drawRect(left + distance, top + distance, left + width - distance, top + width - distance, p);
				}
			else
				for (int i = 0; i < ci; i++) {
					p.setColor(colors[indices[i]]);
					c.drawCircle(left + radius, top + radius, radius - thickness * i, p);

				}
		} catch (Exception ignored) {

		}


	}

	/**
	 * Works like drawRingLayers, but layer i's centre moves i * thickness / 2 along one random
	 * direction while its radius drops by i * thickness, so each circle stays inside the outer
	 * one.
	 */
	private void drawSpiralCircles(Canvas c, Paint p, boolean squares, int[] colors, float left, float top, float width, float radius) {
		try {

			int ci = colors.length;
			float thickness = radius / ci;
			int[] indices = shuffleIndices(colors);

			double ang = random.nextInt(360);
			float offsetX, offsetY;

			offsetX = (float) Math.cos(ang) * (thickness / 2.0f);
			offsetY = (float) Math.sin(ang) * (thickness / 2.0f);

			int i;
			for (i = 0; i < ci; i++) {
				p.setColor(colors[indices[i]]);
				c.drawCircle(left + radius + (offsetX * i), top + radius + (offsetY * i), radius - thickness * i, p);

			}
		} catch (Exception ignored) {

		}

	}

	private int[] shuffleIndices(int[] arr) {
		int[] indices = new int[arr.length];

		for (int i = 0; i < indices.length; i++)
			indices[i] = i;

		MathHelper.shuffle(indices, random);

		// The outermost layer never uses the background color
		if (indices[0] == 0) {
			// Swapping rather than overwriting keeps every index exactly once, e.g. [0,3,1,...]
			// becomes [3,0,1,...].
			indices[0] = indices[1];
			indices[1] = 0;
		}

		return indices;
	}

	public ScatteredShapesEffect(EffectType effect) {
		this.effectType = effect;

		rangedParams[0] = new EffectParam("Count", "BuildConfig.FLAVOR", 150, 1, 300);

		boolParams[0] = new TransparentOption(false);

		boolParams[1] = new BoolOption("Squares", Boolean.FALSE,
				effect == EffectType.RetroPopCircles1);

		boolParams[2] = new SmoothSetting(false);

		extraIntParams[0] = new BackgroundColor(Color.WHITE);


		intParams = new ColorParam[5];

		if (effect == EffectType.ColoredCircles) {
			intParams[0] = new ColorParam(0, 114, 153);
			intParams[1] = new ColorParam(186, 216, 10);
			intParams[2] = new ColorParam(255, 128, 0);
			intParams[3] = new ColorParam(153, 0, 0);
			intParams[4] = new ColorParam(255, 255, 128);
		} else {
			intParams[0] = new ColorParam(107, 74, 74);
			intParams[1] = new ColorParam(107, 201, 219);
			intParams[2] = new ColorParam(221, 89, 0);
			intParams[3] = new ColorParam(186, 182, 110);
			intParams[4] = new ColorParam(128, 0, 0);
		}
	}

	@Override
	public Bitmap applyEffect(Bitmap srcImg) {
		try {
			int srcW = srcImg.getWidth();
			int srcH = srcImg.getHeight();

			Bitmap shapesLayer = BitmapUtils.copy(srcImg);
			// Squares applies only to ColoredCircles; drawSpiralCircles draws circles in every
			// case.
			boolean squares = this.effectType == EffectType.ColoredCircles && this.boolParams[1].checked;

			if (!boolParams[0].checked)
				shapesLayer.eraseColor(extraIntParams[0].getValue());

			Paint p = PaintFactory.createFillPaint(intParams[0].getValue(), !squares);

			Canvas tempC = new Canvas(shapesLayer);

			int count = rangedParams[0].getValue();
			Rect[] onScreenRects = new Rect[count];

			// For an 800x600 image the size runs from 15 to 164: 15 plus nextInt(150). The maximum
			// is kept at least 1 because nextInt rejects zero.
			int minShapeSize = Math.max(8, Math.min(srcW, srcH) / 40);
			int maxShapeSize = Math.max(1, Math.min(srcW, srcH) / 4);

			int colorCount = 1 + intParams.length;
			int[] colors = new int[colorCount];
			colors[0] = extraIntParams[0].getValue();

			for (int i = 1; i < colorCount; i++)
				colors[i] = intParams[i - 1].getValue();

			int shapesDrawn = 0;
			int shapeSize, shapeX, shapeY;

			// Place non-overlapping shapes, giving up after a bounded number of attempts
			for (int i = 0; i < count * 100 && shapesDrawn != count; i++) {
				shapeSize = minShapeSize + random.nextInt(maxShapeSize);
				int halfSize = shapeSize / 2;
				// Padding of a twentieth of the size on each side keeps shapes slightly apart,
				// e.g. 5 px for a 100 px shape.
				int padding = shapeSize / 20;
				// Subtracting half the size lets shapes hang over the edges, so the image border
				// gets covered too.
				shapeX = random.nextInt(srcW) - halfSize;
				shapeY = random.nextInt(srcH) - halfSize;

				Rect rect = new Rect(shapeX - padding, shapeY - padding, shapeX + shapeSize + padding, shapeY + shapeSize + padding);
				Boolean intersect = null;

				for (int j = 0; j < shapesDrawn; j++)
					if (Rect.intersects(onScreenRects[j], rect)) {
						intersect = true;
						break;
					}

				if (intersect == null) {
					if (this.effectType == EffectType.ColoredCircles)
						drawRingLayers(tempC, p, squares, colors, shapeX, shapeY, shapeSize, shapeSize / 2);
					else
						drawSpiralCircles(tempC, p, squares, colors, shapeX, shapeY, shapeSize, shapeSize / 2);

					// onScreenRects has count slots, and the loop stops once shapesDrawn reaches
					// count, so this index stays in range.
					onScreenRects[shapesDrawn++] = rect;
				}
			}

			// copyAlpha runs from the source onto the result only when the third option is on.
			if (!boolParams[2].checked) return shapesLayer;
			copyAlpha(srcImg, shapesLayer);
			return shapesLayer;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void randomizeAll(boolean option) {
		randomizeRangedParamInRange(0, 100, 200);

		boolParams[1].checked = chance(33);

		extraIntParams[0].setColor(ColorUtils.randomColor(random));

		int[] colors = PaletteUtil.randomPalette(random, true);

		for (int j = 0; j < this.intParams.length; j++)
			if (this.intParams[j] != null) this.intParams[j].setColor(colors[j]);
	}
}

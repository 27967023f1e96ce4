/*
 * Tiles a grid of copies of the source image, each copy posterized into three or four brightness
 * bands and recoloured with one row of the levels table. applyEffect fits the source to a cell
 * size with fitBitmap, builds one tile per enabled row with buildTiles, then draws the tiles into
 * a spaced grid, cycling through them. The levels table, enabled flags and style are public state
 * set through setRowValues or setRowValues4. serialize and parse write and read that state after
 * the base settings, in a fixed order.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

public abstract class TableEffect extends BaseEffect {
	public static final int GRID_ROWS = 10;
	public static final int GRID_COLS = 10;
	/**
	 * Style 3 selects three bands per tile; any other value, such as the 10 set by setRowValues4,
	 * selects four.
	 */
	public int style = 3;
	/**
	 * Row i holds the band colours of tile variant i, with the darkest band in column 0.
	 */
	public int[][] levels = new int[GRID_ROWS][GRID_COLS];

	public boolean[] enabled = new boolean[GRID_ROWS];
	/**
	 * Only the first activeCount rows are considered when building tiles or randomizing, though
	 * enabled has GRID_ROWS entries.
	 */
	public int activeCount = 9;

	public TableEffect() {
		rangedParams[0] = new EffectParam( "Width", "BuildConfig.FLAVOR", 3, 1, GRID_ROWS);
		rangedParams[1] = new EffectParam( "Height", "BuildConfig.FLAVOR", 3, 1, GRID_COLS);
		rangedParams[2] = new EffectParam( "Spacing", "%", 0, 0, GRID_COLS);
		rangedParams[3] = new SensitivityParameter();
		boolParams[0] = new BoolOption( "Square", false);
		for (int i = 0; i < GRID_ROWS; i++) {
			enabled[i] = true;
		}
	}

	private Bitmap[] buildTiles(Bitmap source, int cols, int rows) {
		int band;
		if (source == null) {
			return null;
		}
		int tileCount = 0;
		for (int i = 0; i < this.activeCount; i++) {
			if (this.enabled[i]) {
				tileCount++;
			}
		}
		// If no row is enabled, row 0 is switched on in the shared state so there is always one
		// tile.
		if (tileCount == 0) {
			this.enabled[0] = true;
			tileCount = 1;
		}
		int[] enabledIndexes = new int[tileCount];
		int filled = 0;
		for (int i2 = 0; i2 < this.activeCount; i2++) {
			if (this.enabled[i2]) {
				enabledIndexes[filled] = i2;
				filled++;
			}
		}
		Bitmap[] tiles = new Bitmap[tileCount];
		try {
			int width = source.getWidth();
			int height = source.getHeight();
			tiles[0] = BitmapUtils.copy(source);
			// One buffer per tile; pixels[0] is also the base image buffer, and each entry is read
			// for brightness before the inner loop overwrites it.
			int[][] pixels = new int[tileCount][width * height];
			int[] basePixels = pixels[0];
			tiles[0].getPixels(basePixels, 0, width, 0, 0, width, height);
			int thresholdValue = this.rangedParams[3].getValue();
			// Thresholds move with the sensitivity setting around a neutral value of 8. At 8 the
			// three-band cut-offs are 100 and 150, so brightness 120 falls in band 1; at 10 they
			// become 112 and 170.
			int sensitivity = thresholdValue - 8;
			float[] redLookup = GrayscaleEffect.redWeights();
			float[] greenLookup = GrayscaleEffect.greenWeights();
			float[] blueLookup = GrayscaleEffect.blueWeights();
			if (this.style == 3) {
				int mid1 = (sensitivity * 6) + 100;
				int mid2 = (sensitivity * 10) + 150;
				for (int i3 = 0; i3 < basePixels.length; i3++) {
					int v = basePixels[i3];
					// Brightness is the sum of per-channel lookup values from the grayscale
					// weights.
					int brightness = (int) (redLookup[(v >> 16) & 255] + greenLookup[(v >> 8) & 255] + blueLookup[v & 255]);
					int region = brightness < mid1 ? 0 : brightness < mid2 ? 1 : 2;
					for (int j = 0; j < tileCount; j++) {
						pixels[j][i3] = this.levels[enabledIndexes[j]][region];
					}
				}
			} else {
				int mid1 = (sensitivity * 6) + 60;
				int mid2 = (sensitivity * 8) + 100;
				int mid3 = (sensitivity * 10) + 140;
				for (int i4 = 0; i4 < basePixels.length; i4++) {
					int v2 = basePixels[i4];
					int brightness2 = (int) (redLookup[(v2 >> 16) & 255] + greenLookup[(v2 >> 8) & 255] + blueLookup[v2 & 255]);
					if (brightness2 < mid1) {
						band = 0;
					} else if (brightness2 < mid2) {
						band = 1;
					} else {
						band = brightness2 < mid3 ? 2 : 3;
					}
					for (int j2 = 0; j2 < tileCount; j2++) {
						pixels[j2][i4] = this.levels[enabledIndexes[j2]][band];
					}
				}
			}
			// Tile 0 reuses the copied bitmap; the other tiles are built from their buffers with
			// the source's config.
			tiles[0].setPixels(basePixels, 0, width, 0, 0, width, height);
			for (int j3 = 1; j3 < tileCount; j3++) {
				tiles[j3] = Bitmap.createBitmap(pixels[j3], width, height, source.getConfig());
			}
			return tiles;
		} catch (Exception e) {
			return tiles;
		}
	}

	/**
	 * Returns the bitmap to use as one grid cell. The source is centre-cropped to a square when
	 * asked. It is copied at full size if the whole grid fits within
	 * DeviceLimits.getFullCacheSize() on both sides, and otherwise scaled down so the grid fits
	 * the size BitmapUtils.fitSize gives.
	 */
	public static Bitmap fitBitmap(Bitmap source, int cols, int rows, int spacingPercent, Boolean square) {
		int w;
		int h;
		Bitmap working = null;
		if (source == null) {
			return null;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		if (square && width != height) {
			int size = Math.min(width, height);
			working = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
			width = size;
			height = size;
		}
		int maxSize = DeviceLimits.getFullCacheSize();
		if (spacingPercent > 0) {
			// Spacing is spacingPercent of the mean side: 400x300 at 2 gives 7, so three columns
			// need (400 + 7) * 3 + 7 = 1228 pixels.
			int spacing = ((width + height) * spacingPercent) / 200;
			w = ((width + spacing) * cols) + spacing;
			h = ((height + spacing) * rows) + spacing;
		} else {
			w = width * cols;
			h = height * rows;
		}
		if (w <= maxSize && h <= maxSize) {
			return working == null ? BitmapUtils.copy(source) : working;
		}
		Point targetSize = BitmapUtils.fitSize(w, h);
		int cellW = targetSize.x / cols;
		int cellH = targetSize.y / rows;
		if (spacingPercent > 0) {
			// Spacing is recomputed from the shrunken cell, then taken out of the target size
			// before dividing, so cells plus gaps fit within it.
			int spacing3 = ((cellW + cellH) * spacingPercent) / 200;
			cellW = ((targetSize.x - (cols * spacing3)) - spacing3) / cols;
			cellH = ((targetSize.y - (rows * spacing3)) - spacing3) / rows;
		}
		Bitmap result = Bitmap.createScaledBitmap(working != null ? working : source, cellW, cellH, true);
		if (working == null) {
			return result;
		}
		// Once scaling has produced a new cell, the crop was only an intermediate.
		working.recycle();
		return result;
	}

	@Override
	public String serialize() {
		String res = super.serialize();
		// Appends all 100 level values and then the 10 enabled flags, each followed by a comma;
		// parse reads them back in the same order.
		for (int i = 0; i < GRID_ROWS; i++) {
			for (int j = 0; j < GRID_COLS; j++) {
				res = res + this.levels[i][j] + ",";
			}
		}
		for (int i2 = 0; i2 < GRID_ROWS; i2++) {
			res = res + this.enabled[i2] + ",";
		}
		return res;
	}

	@Override
	public int parse(String blueprint) {
		// Null or empty input leaves the state unchanged and reports zero tokens consumed.
		if (blueprint == null || blueprint.length() == 0) {
			return 0;
		}
		// The base parse returns the index of the first token after its own fields, and reading
		// continues there on the comma split of the whole string. A missing or non-numeric level
		// token throws, and any flag other than true, ignoring case, reads as false.
		int index = super.parse(blueprint);
		String[] tokens = blueprint.split(",");
		for (int i = 0; i < GRID_ROWS; i++) {
			for (int j = 0; j < GRID_COLS; j++) {
				this.levels[i][j] = Integer.parseInt(tokens[index]);
				index++;
			}
		}
		for (int i2 = 0; i2 < GRID_ROWS; i2++) {
			this.enabled[i2] = Boolean.parseBoolean(tokens[index]);
			index++;
		}
		return index;
	}

	@Override
	public Bitmap applyEffect(Bitmap source) {
		if (source == null) {
			return null;
		}
		try {
			int cols = this.rangedParams[0].getValue();
			int rows = this.rangedParams[1].getValue();
			int spacingPercent = this.rangedParams[2].getValue();
			Bitmap input = fitBitmap(source, cols, rows, spacingPercent, this.boolParams[0].checked);
			int cellW = input.getWidth();
			int cellH = input.getHeight();
			// Uses the same formula as fitBitmap, applied to the fitted cell, so the output holds
			// exactly cols by rows cells with a gap around and between them.
			int spacing = spacingPercent > 0 ? ((cellW + cellH) * spacingPercent) / 200 : 0;
			int outW = (cellW + spacing) * cols + spacing;
			int outH = (cellH + spacing) * rows + spacing;
			Bitmap output = BitmapUtils.createBitmap(outW, outH, -1, false);
			Bitmap[] tiles = buildTiles(input, cols, rows);
			Canvas canvas = new Canvas(output);
			int tileCount = tiles.length;
			// Tiles are drawn row by row, and the cycle continues from one row into the next, so
			// with 2 columns and 3 tiles the rows read 0, 1 then 2, 0. With 3 columns and 3 tiles
			// the first cell gets tile 2 and every row reads 2, 0, 1. A full row brings the index
			// back to 2, so the shift is not repeated.
			int index = 0;
			for (int row = 0; row < rows; row++) {
				for (int col = 0; col < cols; col++) {
					// When the columns divide evenly by the tile count, step back one tile at a row start
					if (cols % tileCount == 0 && col == 0 && index == 0 && (index = index - 1) < 0) {
						index += tileCount;
					}
					canvas.drawBitmap(tiles[index], (cellW + spacing) * col + spacing, (cellH + spacing) * row + spacing, null);
					index++;
					if (index == tileCount) {
						index = 0;
					}
				}
			}
			input.recycle();
			return output;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies the first style entries of row i; with style 10 that is the whole row.
	 */
	public int[] getRow(int i) {
		int[] result = new int[this.style];
		for (int j = 0; j < this.style; j++) {
			result[j] = this.levels[i][j];
		}
		return result;
	}

	public void setValue(int i, int j, int value) {
		this.levels[i][j] = value;
	}

	/**
	 * Fills the three band colours of row i and switches to three-band style; setRowValues4 does
	 * the same for four bands.
	 */
	public void setRowValues(int i, int r0, int g0, int b0, int r1, int g1, int b1, int r2, int g2, int b2) {
		this.levels[i][0] = Color.rgb(r0, g0, b0);
		this.levels[i][1] = Color.rgb(r1, g1, b1);
		this.levels[i][2] = Color.rgb(r2, g2, b2);
		this.style = 3;
	}

	public void setRowValues4(int i, int r0, int g0, int b0, int r1, int g1, int b1, int r2, int g2, int b2, int r3, int g3, int b3) {
		this.levels[i][0] = Color.rgb(r0, g0, b0);
		this.levels[i][1] = Color.rgb(r1, g1, b1);
		this.levels[i][2] = Color.rgb(r2, g2, b2);
		this.levels[i][3] = Color.rgb(r3, g3, b3);
		this.style = 10;
	}

	@Override
	public void randomizeAll(boolean option) {
		int activeTarget;
		int count;
		// Spacing is 3% one time in four, otherwise none.
		this.rangedParams[2].setValue(chance(25) ? 3 : 0);
		// Picks how many leading rows to enable: roughly a quarter of draws each give activeCount,
		// 3, 2 or 1.
		int choiceValue = random.nextInt(100);
		if (choiceValue > 75) {
			activeTarget = this.activeCount;
		} else if (choiceValue > 50) {
			activeTarget = 3;
		} else {
			activeTarget = choiceValue > 25 ? 2 : 1;
		}
		for (int i = 0; i < GRID_ROWS; i++) {
			this.enabled[i] = i < activeTarget;
		}
		// Only with three or fewer rows, and then a quarter of the time, is true passed to
		// updateCell for every row; updateCell has no body here.
		if (activeTarget <= 3 && chance(25)) {
			count = 1;
		} else {
			count = 0;
		}
		for (int i2 = 0; i2 < this.activeCount; i2++) {
			updateCell(i2, count != 0);
		}
	}

	public void updateCell(int position, boolean enable4x) {
	}
}
